/*
 * Lists, registers, binds and unbinds a shop's devices. Each of the four public methods shows
 * loading and makes one HttpUtils call on a new worker thread. On the UI thread it parses BaseData
 * and requires status Config.succuess. It unwraps the data as plain JSON when secret is 0, or
 * AES-decrypts it with the stored key otherwise. The list call yields ShopDeviceData for
 * loadDataView, and the three write calls yield StatusData delivered through onSubmitDevice or
 * onBindDevice when state is "1". Each method's finally block posts hideLoading, so loading clears
 * on every path.
 */
package com.brarelor.app.module.shop.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.shop.Interface.ShopDevicesInterface;
import com.brarelor.app.module.shop.model.ShopDeviceData;
import com.brarelor.app.utils.ToastUtil;

public class ShopDevicesPresenter extends BasePresenter<ShopDevicesInterface> {
    /**
     * Stores the view in the inherited mView field.
     */
    public ShopDevicesPresenter(ShopDevicesInterface mView) {
        this.mView = mView;
    }

    /**
     * Returns at once; shopId is sent unchecked, and the device list arrives later through
     * loadDataView.
     */
    public void getShopDeviceList(final Context context,final String shopId) {
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking request runs on this worker thread; the trailing false is
                    // passed as is.
                    final String response = HttpUtils.getShopDeviceList(context, shopId,  false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading.
                            if (TextUtils.isEmpty(response))
                                mView.hideLoading();
                            else {
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null){
                                    // A non-success status skips decoding and shows the server's
                                    // error message.
                                    if(baseData.getStatus().equals(Config.succuess)){
                                        String decrptData;
                                        // Secret 0 means the data is re-serialized; any other
                                        // value means its string form is decrypted with the key
                                        // from SharePeferenceHelper.
                                        if(baseData.getSecret()==0){
                                            decrptData=new Gson().toJson(baseData.getData());
                                        }else
                                            decrptData=AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        ShopDeviceData shopDeviceData=new Gson().fromJson(decrptData,ShopDeviceData.class);
                                        // State "1" is required; a null parse or any other state
                                        // updates nothing.
                                        if(shopDeviceData!=null&&shopDeviceData.getState().equals("1")){
                                            mView.loadDataView(shopDeviceData);
                                        }
                                    }else{
                                        // Toast of the server's error text, shown on the UI
                                        // thread.
                                        ToastUtil.showTost(context,baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // The three checked failures are only logged, with no toast; the finally block
                    // clears loading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on every path, after the response handler when the request
                            // succeeded.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Registers a device from a serial number, name, area and two range values, all strings sent
     * unvalidated. Unlike bindDevice, it sends no deptId.
     */
    public void submitDevice(final Context context,final String serialNum,final String deviceName,final String detectRange,final String flowDetectRange,final  String area){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Arguments go in the order serialNum, deviceName, detectRange,
                    // flowDetectRange, area; swapping two would send each value under the wrong
                    // field.
                    final String response = HttpUtils.submitDevice(context, serialNum, deviceName,detectRange,flowDetectRange,area, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading.
                            if (TextUtils.isEmpty(response))
                                mView.hideLoading();
                            else {
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null){
                                    // A non-success status shows the server's error message and
                                    // skips decoding.
                                    if(baseData.getStatus().equals(Config.succuess)){
                                        String decrptData;
                                        // Secret 0 means the data is plain; otherwise it is
                                        // AES-decrypted with the stored key.
                                        if(baseData.getSecret()==0){
                                            decrptData=new Gson().toJson(baseData.getData());
                                        }else
                                            decrptData=AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        // The reply is parsed as the generic StatusData, not as
                                        // device data.
                                        StatusData statusData=new Gson().fromJson(decrptData,StatusData.class);
                                        if(statusData!=null&&statusData.getState().equals("1")){
                                            // Only state "1" reaches onSubmitDevice; other states
                                            // give the user no feedback.
                                            mView.onSubmitDevice(statusData);
                                        }
                                    }else{
                                        // Server error text, toasted on the UI thread.
                                        ToastUtil.showTost(context,baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // The checked failures are only logged; loading is cleared in finally.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on every path, success included.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Takes the same device fields as submitDevice plus deptId, which is sent first to
     * HttpUtils.bindDevice.
     */
    public void bindDevice(final Context context,final String deptId,final String serialNum,final String deviceName,final String detectRange,final String flowDetectRange,final  String area){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Argument order deptId, serialNum, deviceName, detectRange, flowDetectRange,
                    // area must match HttpUtils.bindDevice's parameters, since they are all
                    // strings and a swap would still compile.
                    final String response = HttpUtils.bindDevice(context, deptId,serialNum, deviceName,detectRange,flowDetectRange,area, false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading.
                            if (TextUtils.isEmpty(response))
                                mView.hideLoading();
                            else {
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null){
                                    // A non-success status toasts the server's error message.
                                    if(baseData.getStatus().equals(Config.succuess)){
                                        String decrptData;
                                        // Secret 0 means plain data; otherwise the data is
                                        // AES-decrypted with the stored key.
                                        if(baseData.getSecret()==0){
                                            decrptData=new Gson().toJson(baseData.getData());
                                        }else
                                            decrptData=AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        // The reply is parsed as StatusData and needs state "1" to
                                        // reach the view.
                                        StatusData statusData=new Gson().fromJson(decrptData,StatusData.class);
                                        if(statusData!=null&&statusData.getState().equals("1")){
                                            // A successful bind is reported through onBindDevice.
                                            mView.onBindDevice(statusData);
                                        }
                                    }else{
                                        ToastUtil.showTost(context,baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // The checked failures are only logged; the finally block clears loading.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on every path.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Needs only deptId and the serial number; no device fields are sent.
     */
    public void unbindDevice(final Context context,final String deptId,final String serialNum){
        mView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking request runs on this worker thread.
                    final String response = HttpUtils.unbindDevice(context, deptId,serialNum,  false);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty response only hides loading.
                            if (TextUtils.isEmpty(response))
                                mView.hideLoading();
                            else {
                                BaseData baseData=new Gson().fromJson(response,BaseData.class);
                                if(baseData!=null){
                                    // A non-success status toasts the server's error message.
                                    if(baseData.getStatus().equals(Config.succuess)){
                                        String decrptData;
                                        // Secret 0 means plain data; otherwise the data is
                                        // AES-decrypted with the stored key.
                                        if(baseData.getSecret()==0){
                                            decrptData=new Gson().toJson(baseData.getData());
                                        }else
                                            decrptData=AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        StatusData statusData=new Gson().fromJson(decrptData,StatusData.class);
                                        if(statusData!=null&&statusData.getState().equals("1")){
                                            // A successful unbind is reported through
                                            // onBindDevice, the same callback a bind uses, so the
                                            // view receives both results through one method.
                                            mView.onBindDevice(statusData);
                                        }
                                    }else{
                                        ToastUtil.showTost(context,baseData.getErrorMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (BaseException e) {
                    // The checked failures are only logged; loading is cleared in finally.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on every path.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

}
