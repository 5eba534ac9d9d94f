package com.zenrira.bririlia.m_chat.tools;

import com.zenrira.bririlia.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.log.Logger;

/**
 * Line-based TCP client. connect, send and disconnect each run as a task on a cached thread pool;
 * send and disconnect wait until the connect task has set the writer or failed.
 */
public class SoceketJavaHelper {
    public static final String HOST = "203.0.113.10";
    public static final int PORT = 10005;//端口号
    public static final String TAG = "TAG";

    public BufferedReader in;
    public PrintWriter printWriter;
    public final CountDownLatch connected = new CountDownLatch(1);

    public String receiveMsg;

    public BaseActivity baseActivity;

    public ExecutorService mExecutorService = null;//线程池

    public SoceketJavaHelper(BaseActivity baseActivity){
        this.baseActivity = baseActivity;
        mExecutorService = Executors.newCachedThreadPool();
    }

    //接收消息线程
    public class ConnectService implements Runnable {

        private ConnectService() {}

        @Override
        public void run() {
            // On success this thread stays inside receiveMsg for as long as the connection lasts.
            Socket socket = null;
            try {
                // 连接服务器
                socket = new Socket(HOST, PORT);
                // 控制超时为60秒，如果60秒内无数据返回异常
                socket.setSoTimeout(60000);
                // 取得输入、输出流

                printWriter = new PrintWriter(new BufferedWriter(
                        new OutputStreamWriter(socket.getOutputStream(),"UTF-8")),
                        true);
                in = new BufferedReader(new InputStreamReader(
                        socket.getInputStream(),"UTF-8"));
                connected.countDown();
                receiveMsg();
            } catch (Exception e) {
                Logger.Companion.error("connectService:%s", e.getMessage());
            } finally {
                connected.countDown();
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Each pass reads one UTF-8 line. A null line means the peer closed the stream. Any
     * IOException ends the loop, including the timeout thrown after 60 s with no data. The socket
     * is not reopened here.
     */
    private void receiveMsg() {
        while (true) {
            try {
                if ((receiveMsg = in.readLine()) != null) {
                    Logger.Companion.debug("receiveMsg:"+receiveMsg);
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    // 连接已关闭
                    break;
                }
            } catch (IOException e) {
                Logger.Companion.error("receiveMsg:%s ", e.getMessage());
                e.printStackTrace();
                break;
            }
        }
    }

    public void connect(){
        mExecutorService.execute(new SoceketJavaHelper.ConnectService());
    }

    /**
     * Only sends the line "0" to the server; nothing is closed on this side.
     */
    public void disconnect(){
        mExecutorService.execute(new SoceketJavaHelper.SendService("0"));
    }

    public void send(String sendMsg){
        mExecutorService.execute(new SoceketJavaHelper.SendService(sendMsg));
    }

    //发送消息线程
    public class SendService implements Runnable {

        public String msg;

        public SendService(String sendMsg) {
            this.msg = sendMsg;
        }

        public void run() {
            // Waits for the connect task; nothing is sent when it failed. The writer was built with
            // autoflush, so each println is flushed at once.
            try {
                connected.await();
            } catch (InterruptedException e) {
                return;
            }
            if (printWriter != null) {
                printWriter.println(msg);
            }
        }
    }


}
