// Part of the usb-serial stand-in (no class of the library): the serial port of a WiFi probe, with
// the probe's firmware played here. It answers the text commands the app writes:
//   CMD_GETINFO                  -> "CMD_GETINFO" then version, id, AP ssid, AP password, server ip,
//                                   server port and report interval, one a line
//   CMD_SET_SSID<ssid>$#^<pwd>   -> "CMD_SET_SSID ok"     CMD_SET_IP<ip>$#^<port> -> "CMD_SET_IP ok"
//   CMD_SET_TICK<seconds>$#^     -> "CMD_SET_TICK ok" (1..3600, else "CMD_SET_TICK error")
//   CMD_RESTART                  -> "CMD_RESTRAT ok" (the firmware's own spelling); stops the log
//   CMD_RESTORE                  -> "CMD_RESTORE ok", back to factory settings
//   CMD_LOGON / CMD_LOG_OFF      -> "CMD_LOGON ok" / "CMD_LOG_OFF ok"; while on, the probe writes a
//                                   log line about every 300 ms (what it saw and where it reports)
// Settings are kept until changed or restored. Nothing is answered while the port is closed.
package com.hoho.android.usbserial.driver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProbeSerialDriver implements UsbSerialDriver {
    static final String VERSION = "WIFIPROBE_TZ_V2.1_20180315";
    private static final String SPLITER = "$#^";

    private final String id;
    private String ssid, pwd, ip, port, tick;
    private boolean opened;
    private boolean logging;
    private long lastLog;
    private int seen;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    ProbeSerialDriver(String deviceName) {
        this.id = String.format("TZ%010X", deviceName.hashCode() & 0xffffffffL);
        restore();
    }

    private void restore() {
        ssid = "TZ-SETUP";
        pwd = "12345678";
        ip = "192.168.1.10";
        port = "9000";
        tick = "60";
        logging = false;
    }

    @Override
    public synchronized void open() throws IOException {
        opened = true;
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        if (baudRate != 57600) {
            throw new IOException("probe speaks 57600 baud only");
        }
    }

    @Override
    public synchronized int read(byte[] dest, int timeoutMillis) throws IOException {
        if (!opened) {
            throw new IOException("port closed");
        }
        if (logging && System.currentTimeMillis() - lastLog >= 300) {
            lastLog = System.currentTimeMillis();
            seen++;
            say("scan ch" + (1 + seen % 13) + " " + (seen * 7 % 5 + 1) + " mac\r\n"
                    + String.format("3c:4a:92:%02x:%02x:%02x -%d\r\n", seen & 0xff, (seen * 3) & 0xff, (seen * 5) & 0xff, 40 + seen % 40)
                    + "udp client ip " + ip + ":" + port + "\r\n"
                    + "report " + seen + " to " + ip + ":" + port + " via " + ssid + " every " + tick + "s\r\n");
        }
        byte[] bytes = out.toByteArray();
        int n = Math.min(bytes.length, dest.length);
        System.arraycopy(bytes, 0, dest, 0, n);
        out.reset();
        out.write(bytes, n, bytes.length - n);
        return n;
    }

    @Override
    public synchronized int write(byte[] src, int timeoutMillis) throws IOException {
        if (!opened) {
            throw new IOException("port closed");
        }
        answer(new String(src, StandardCharsets.UTF_8).trim());
        return src.length;
    }

    @Override
    public synchronized void close() throws IOException {
        opened = false;
        out.reset();
    }

    private void answer(String cmd) {
        if (cmd.equals("CMD_GETINFO")) {
            say("CMD_GETINFO" + VERSION + "\n" + id + "\n" + ssid + "\n" + pwd + "\n" + ip + "\n" + port + "\n" + tick + "\r\n");
        } else if (cmd.startsWith("CMD_SET_SSID") && cmd.contains(SPLITER)) {
            String[] f = fields(cmd, "CMD_SET_SSID");
            ssid = f[0];
            pwd = f[1];
            say("CMD_SET_SSID ok\r\n");
        } else if (cmd.startsWith("CMD_SET_IP") && cmd.contains(SPLITER)) {
            String[] f = fields(cmd, "CMD_SET_IP");
            ip = f[0];
            port = f[1];
            say("CMD_SET_IP ok\r\n");
        } else if (cmd.startsWith("CMD_SET_TICK") && cmd.contains(SPLITER)) {
            String t = fields(cmd, "CMD_SET_TICK")[0];
            int seconds = t.matches("[0-9]{1,4}") ? Integer.parseInt(t) : 0;
            if (seconds >= 1 && seconds <= 3600) {
                tick = String.valueOf(seconds);
                say("CMD_SET_TICK ok\r\n");
            } else {
                say("CMD_SET_TICK error\r\n");
            }
        } else if (cmd.equals("CMD_RESTART")) {
            logging = false;
            say("CMD_RESTRAT ok\r\n");
        } else if (cmd.equals("CMD_RESTORE")) {
            restore();
            say("CMD_RESTORE ok\r\n");
        } else if (cmd.equals("CMD_LOGON")) {
            say("CMD_LOGON ok\r\n");
            logging = true;
            lastLog = System.currentTimeMillis();
        } else if (cmd.equals("CMD_LOG_OFF")) {
            logging = false;
            say("CMD_LOG_OFF ok\r\n");
        } else {
            say("ERROR " + cmd + "\r\n");
        }
    }

    private static String[] fields(String cmd, String name) {
        String body = cmd.substring(name.length());
        int at = body.indexOf(SPLITER);
        return new String[]{body.substring(0, at), body.substring(at + SPLITER.length())};
    }

    private void say(String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        out.write(b, 0, b.length);
    }
}
