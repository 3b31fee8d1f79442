/*
 * A singleton that sends text commands to a USB serial device one at a time and passes each reply
 * or failure to registered listeners. Commands go from addToQueue into dataQueue, and nextData
 * hands the oldest one to setOneData. setOneData writes it through the SerialInputOutputManager
 * and posts a 2000 ms timeout. Incoming bytes arrive on the manager's callback and are posted to
 * mHandler, which appends them to the static buffer. When the timeout fires, the buffer is
 * reported as a result or as an out-of-time case, and then the next command is sent. In log mode,
 * a USB_ACTION_LOG message repeats every second and flushes whatever the buffer holds to the
 * listeners.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.os.Handler;
import android.os.Message;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Usb工具类
 * 
 */
public class UsbUtils {

	private static UsbUtils sInstance;

	private final String TAG = "UsbUtil";

	/**
	 * 是否打印Log
	 */
	private final boolean DEBUG = MyApplication.DEBUG;

	/**
	 * Collects reply bytes between a send and its timeout, or between log flushes. It is written
	 * only on mHandler's thread, because onNewData posts its bytes instead of storing them.
	 */
	private static byte[] buffer = new byte[1024];

	/**
	 * Next write index into buffer. A value of 0 at timeout means nothing arrived, and that
	 * decides between USB_ACTION_OUTOFTIME and USB_ACTION_SUC.
	 */
	private static int byte_offset = 0;

	// 数据管理类
	private SerialInputOutputManager mSerialIoManager;

	// 数据到来消息
	private final int MSG_USB_OPRATION = 0x0001;
	// 发送数据异常
	private final int MSG_USB_OPRATION_FAIL = 0x000b;
	// 接收数据超时后的延时
	private final int DELAY_TIMEEND = 2000;
	// 接收日志的延时
	private final int DELAY_LOG = 1000;
	// 接收数据超时
	private final int MSG_USB_OPERATION_TIMEEND = 0x0064;

	/**
	 * Set when nextData takes a command and cleared when it finds the queue empty; addToQueue will
	 * not start the queue while this is true.
	 */
	private boolean isRunning = false;

	/**
	 * While true, each timeout and each log tick schedules the next USB_ACTION_LOG flush.
	 */
	private boolean isGettingLog = false;

	// 回调接口集合
	private static ArrayList<UsbActionListener> listers;

	// 缓存数据集合
	private static ArrayList<String> dataQueue;

	// 获取数据监听
	private final SerialInputOutputManager.Listener mListener = new SerialInputOutputManager.Listener() {

		// Runs on the manager's thread, so the exception is passed to mHandler as
		// MSG_USB_OPRATION_FAIL rather than reported here.
		@Override
		public void onRunError(Exception e) {
			Message msg = new Message();
			msg.what = MSG_USB_OPRATION_FAIL;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}

		// Posting the bytes keeps all buffer writes on mHandler's thread; null or empty chunks are
		// dropped.
		@Override
		public void onNewData(final byte[] data) {
			if (data == null || data.length == 0) {
				return;
			}
			Message msg = new Message();
			msg.obj = data;
			msg.what = MSG_USB_OPRATION;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onStateChanged(SerialInputOutputManager.State arg0) {
		}
	};

	// 内部操作处理Handler
	private Handler mHandler = new Handler() {

		// The MSG_* codes and USB_ACTION_LOG share this handler's what values, so they must stay
		// distinct (1, 0x0b, 0x64 and 4).
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_USB_OPRATION) {

				byte[] data = (byte[]) msg.obj;
				int len = data == null ? 0 : data.length;
				// 当接收到的数据大于0时存储数据
				if (len > 0) {

					// 不在接收Log的状态时，若接收到的数据全部为.则开始接收log
					if (!isGettingLog) {
						String str = new String(data);
						// The pattern must match the whole chunk, so "..." switches log mode on
						// but "..ok" does not; the first flush is posted at once.
						String regrex = "(\\.)+";
						if (str.matches(regrex)) {// 全部为.时打开定时器
							isGettingLog = true;
							mHandler.sendEmptyMessage(USB_ACTION_LOG);
						}
					}

					// 拷贝数据，超出数组长度时覆盖最后一个字节
					// Once the buffer is full, every extra byte lands on the last slot. A
					// 1030-byte reply keeps its first 1023 bytes, plus its final byte at index
					// 1023.
					for (int i = 0; i < data.length; i++) {
						buffer[byte_offset++] = data[i];
						if (byte_offset > buffer.length - 1) {
							byte_offset = buffer.length - 1;
						}
					}
				}
			} else if (msg.what == MSG_USB_OPERATION_TIMEEND) {// 等待数据的时间已到
				// Clears any duplicate timeouts so each send is settled only once.
				mHandler.removeMessages(MSG_USB_OPERATION_TIMEEND);
				// Sending no data in 2000 ms gives listeners USB_ACTION_OUTOFTIME with null data.
				if (byte_offset == 0) {// 接受数据超时
					notifyAction(USB_ACTION_OUTOFTIME, null);
				} else {// 接受数据成功
					// The whole 1024-byte buffer is decoded; trim drops the unused zero bytes at
					// the end, since it strips characters at or below a space.
					handMessage(USB_ACTION_SUC, buffer);
				}
				nextData();
				// If nextData just sent another command, that command's timeout resumes the log
				// ticks instead.
				if (isGettingLog && !mHandler.hasMessages(MSG_USB_OPERATION_TIMEEND)) {
					mHandler.sendEmptyMessageDelayed(USB_ACTION_LOG, DELAY_LOG);
				}
			} else if (msg.what == MSG_USB_OPRATION_FAIL) {
				Exception e = msg.obj == null ? null : ((Exception) msg.obj);
				String str = null;
				if (e == null) {
					str = "null exception";
				} else {
					// The failure text joins the localized message and the plain message on two
					// lines.
					str = e.getLocalizedMessage() + "\n" + e.getMessage();
				}
				notifyAction(USB_ACTION_FAIL, str);
			} else if (msg.what == USB_ACTION_LOG) {
				if (buffer.length > 0) {
					// Flushes what has gathered since the last tick, then starts an empty buffer.
					handMessage(USB_ACTION_LOG, buffer);
					buffer = new byte[1024];
					byte_offset = 0;
				}
				mHandler.removeMessages(USB_ACTION_LOG);
				// Keeps ticking every DELAY_LOG ms until startLog(false), switchLog with no
				// driver, or setOneData removes the message.
				mHandler.sendEmptyMessageDelayed(USB_ACTION_LOG, DELAY_LOG);
			}

		};

	};

	private UsbUtils() {
	}

	/**
	 * The first call creates mHandler through Handler(), which binds it to that thread's Looper,
	 * so the first call must come from a thread that has one.
	 */
	public static UsbUtils getInstance() {
		if (sInstance == null) {
			synchronized (UsbUtils.class) {
				if (sInstance == null) {
					sInstance = new UsbUtils();
				}
			}
		}
		return sInstance;

	}

	/**
	 * 打开内部io操作类
	 * 
	 * @param sDriver
	 */
	public void startIoManager(UsbSerialDriver sDriver) {
		if (sDriver != null) {
			// The manager is only created here; setOneData starts it through MyThreadManager when
			// it is not RUNNING.
			mSerialIoManager = new SerialInputOutputManager(sDriver, mListener, "UsbUtil startIoManager");
		}
	}

	/**
	 * 停止内部io操作类
	 */
	public void stopIoManager() {
		if (mSerialIoManager != null) {
			mSerialIoManager.stop();
			mSerialIoManager = null;
		}
	}

	/**
	 * 打开设备并设置参数
	 * 
	 * @param sDriver
	 * @return 当前设备打开状态
	 */
	public boolean openDriver(UsbSerialDriver sDriver, String fromWhere) {

		boolean result = false;
		if (sDriver == null) {// 当前设备被拔出

			toast(R.string.title_noDevices);

		} else {// 设备存在

			MyApplication.setUsbDriver(sDriver);

			// An already running manager counts as an open device, and the driver is not reopened.
			if (mSerialIoManager != null && mSerialIoManager.getState() == SerialInputOutputManager.State.RUNNING) {// 已经打开

				result = true;

			} else if (mSerialIoManager == null) {// 内部io没有，去打开io

				startIoManager(sDriver);
				// On the recursive call the manager now exists, so it either returns true for a
				// running manager or opens and configures the driver.
				result = openDriver(sDriver, "re -openDriver");

			} else {// 执行打开状态

				try {

					sDriver.open();
					// 57600 baud, 8 data bits, 1 stop bit, parity 0.
					sDriver.setParameters(57600, 8, 1, 0);
					result = true;

				} catch (IOException e) {
					e.printStackTrace();
					notifyAction(USB_ACTION_FAIL, "设备打开失败:\n " + e.getMessage());
					try {
						sDriver.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					result = false;
				}
				// The manager is replaced with a new one for this driver whether the open
				// succeeded or failed.
				onDeviceStateChange(sDriver);
			}

		}

		return result;

	}

	/**
	 * 设备状态改变，重启内部io操作
	 * 
	 * @param sDriver
	 */
	public void onDeviceStateChange(UsbSerialDriver sDriver) {
		if (sDriver != null) {
			stopIoManager();
			startIoManager(sDriver);
		}

	}

	/**
	 * 关闭设备
	 * 
	 * @param sDriver
	 */
	public void closeDriver(UsbSerialDriver sDriver) {
		// The manager is stopped before the port is closed, so it stops reading before the port
		// goes away.
		stopIoManager();
		if (sDriver != null) {
			try {
				sDriver.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开启log定时器
	 * 
	 * @param isOpen
	 */
	public void startLog(final boolean isOpen) {
		isGettingLog = isOpen;
		if (isOpen) {// 开启定时，再次开启。
			// The first log flush comes 200 ms after this call.
			mHandler.sendEmptyMessageDelayed(USB_ACTION_LOG, 200);
		} else {
			mHandler.removeMessages(USB_ACTION_LOG);
		}
	}

	public static final String CMD_GETINFO = "CMD_GETINFO";

	/**
	 * 获取信息
	 */
	public void getInfo() {
		addToQueue(CMD_GETINFO, CMD_GETINFO);
	}

	public static final String CMD_RESTRAT = "CMD_RESTRAT";

	public static final String CMD_RESTART = "CMD_RESTART";

	/**
	 * 重启设备
	 */
	public void reStart() {
		addToQueue(CMD_RESTART, CMD_RESTART);
	}

	public static final String CMD_RESTORE = "CMD_RESTORE";

	/**
	 * 恢复到出厂设置
	 */
	public void reSet() {
		addToQueue(CMD_RESTORE, CMD_RESTORE);
	}

	public static final String CMD_LOGON = "CMD_LOGON";

	public static final String CMD_LOG_OFF = "CMD_LOG_OFF";

	public void switchLog(boolean isOpen) {
		// With no stored driver, log mode and its ticks are cancelled here, but the command is
		// still queued.
		if (MyApplication.getDriver() == null) {
			isGettingLog = false;
			mHandler.removeMessages(USB_ACTION_LOG);
		}
		String cmd = isOpen ? CMD_LOGON : CMD_LOG_OFF;
		addToQueue(cmd, cmd);
	}

	public static final String CMD_SPLITER = "$#^";

	public static final String CMD_SET_SSID = "CMD_SET_SSID";

	/**
	 * 设置SSID和密码
	 * 
	 * @param ssId
	 * @param pwd
	 */
	public void setSSIDAndPwd(String ssId, String pwd) {
		StringBuilder builder = new StringBuilder();
		// For example, ssId "abc" and pwd "123" give "CMD_SET_SSIDabc$#^123".
		builder.append(CMD_SET_SSID).append(ssId).append(CMD_SPLITER).append(pwd);
		String cmd = builder.toString();
		addToQueue(cmd, "setSSIDAndPwd");
	}

	public static final String CMD_SET_IP = "CMD_SET_IP";

	/**
	 * 设置iP和端口
	 * 
	 * @param ip
	 * @param port
	 */
	public void setIpAndPort(String ip, String port) {
		StringBuilder builder = new StringBuilder();
		builder.append(CMD_SET_IP).append(ip).append(CMD_SPLITER).append(port);
		String cmd = builder.toString();
		addToQueue(cmd, "setIpAndPort");
	}

	public static final String CMD_SET_TICK = "CMD_SET_TICK";

	/**
	 * 设置时间
	 * 
	 * @param time
	 */
	public void setTime(String time) {
		StringBuilder cmd = new StringBuilder();
		// Unlike the SSID and IP commands, the separator here ends the command, so "12" gives
		// "CMD_SET_TICK12$#^".
		cmd.append(CMD_SET_TICK).append(time).append(CMD_SPLITER);
		String cmd2 = cmd.toString();
		addToQueue(cmd2, "setTime");
	}

	/**
	 * 发送一条数据
	 * 
	 * @param str
	 */
	private boolean setOneData(String str) {
		boolean result = false;
		// Stops pending log flushes so that a flush cannot take this command's reply out of the
		// buffer.
		mHandler.removeMessages(USB_ACTION_LOG);
		byte[] dataSend;
		try {
			dataSend = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			dataSend = str.getBytes();
		}
		if (mSerialIoManager != null) {
			if (mSerialIoManager.getState() != SerialInputOutputManager.State.RUNNING) {
				MyThreadManager.getInstance().subMitThread(mSerialIoManager);
			}
			mSerialIoManager.writeAsync(dataSend);
			// The handler settles this send after DELAY_TIMEEND, whether or not any bytes have
			// arrived.
			mHandler.sendEmptyMessageDelayed(MSG_USB_OPERATION_TIMEEND, DELAY_TIMEEND);
			result = true;
		} else {
			// Without a manager the driver is reopened first; once it is open the command is sent.
			isRunning = false;
			if (openDriver(MyApplication.getDriver(), "setData:" + str) && mSerialIoManager != null) {
				result = setOneData(str);
			}
		}
		return result;
	}

	/**
	 * 解析一条Message数据
	 * 
	 * @param msg
	 */
	private void handMessage(int action, byte[] msg) {

		String str = null;
		try {
			str = new String(msg, "utf-8").trim();
		} catch (UnsupportedEncodingException e) {
			str = new String(msg).trim();
		}
		if (str != null) {
			notifyAction(action, str);
		}
	}

	/**
	 * 通知结果
	 */
	private void notifyAction(int action, String data) {

		// Listeners are called in the order they were added, on mHandler's thread. Adding or
		// removing a listener inside a callback makes this ArrayList iterator throw
		// ConcurrentModificationException.
		if (listers != null && listers.size() != 0) {
			Iterator<UsbActionListener> it = listers.iterator();
			while (it.hasNext()) {
				UsbActionListener lis = it.next();
				lis.usbActionCallBack(action, data);
			}
		}
	}

	/**
	 * Null and already registered listeners are ignored, so each listener is called at most once
	 * per action.
	 */
	public static synchronized void addUsbActionListener(UsbActionListener lis) {
		if (lis != null) {
			if (listers == null) {
				listers = new ArrayList<UsbActionListener>();
			}
			if (!listers.contains(lis)) {
				listers.add(lis);
			}
		}
	}

	public static synchronized void removeUsbActionListener(UsbActionListener lis) {
		if (listers != null && listers.contains(lis)) {
			listers.remove(lis);
		}
	}

	public static synchronized void clearLis() {
		if (listers != null) {
			listers.clear();
			// Dropping the list means the next addUsbActionListener starts a fresh one.
			listers = null;
		}
	}

	public interface UsbActionListener {

		/**
		 * usb，处理数据成功的回调函数
		 * 
		 * @param action
		 *            USB_ACTION_LOG || USB_ACTION_SUC
		 * @param data
		 *            当action == USB_ACTION_SUC时不为空
		 */
		public abstract void usbActionCallBack(int action, String data);

	}

	/**
	 * result为错误信息
	 */
	public static final int USB_ACTION_FAIL = -1;
	/**
	 * 结果
	 */
	public static final int USB_ACTION_SUC = 0x0002;
	/**
	 * 发送数据超时
	 */
	public static final int USB_ACTION_OUTOFTIME = 0x0003;
	/**
	 * 接收Log信息
	 */
	public static final int USB_ACTION_LOG = 0x0004;

	private void toast(int strId) {
		MyApplication.getApplication().toast(strId);
	}

	/**
	 * 将数据添加到队列中，开始队列调度
	 * 
	 * @param str
	 * @return
	 */
	private int addToQueue(String str, String from) {
		if (dataQueue == null) {
			dataQueue = new ArrayList<String>();
		}
		// Returns the position the command had when added. nextData is only called here when
		// MyThreadManager reports at most one thread and no command awaits its reply; otherwise
		// the pending timeout moves the queue on.
		int dex = dataQueue.size();
		dataQueue.add(str);
		if (MyThreadManager.getInstance().getCurrentThreadCount() <= 1 && !isRunning
				&& !mHandler.hasMessages(MSG_USB_OPERATION_TIMEEND)) {
			nextData();
		}
		return dex;
	}

	/**
	 * 设置下一个数据
	 */
	private void nextData() {

		// The buffer is reset before sending so that the reply to this command starts at index 0.
		if (dataQueue != null && dataQueue.size() > 0) {
			this.isRunning = true;
			String data = dataQueue.get(0);
			dataQueue.remove(0);
			buffer = new byte[1024];
			byte_offset = 0;
			setOneData(data);
		} else {
			this.isRunning = false;
		}
	}
}
