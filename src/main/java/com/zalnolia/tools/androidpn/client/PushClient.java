/*
 * Drives the XMPP push connection through a queue of steps that run one at a time on the service's
 * task executor. connect() queues ConnectStep, PushSession and LoginStep. addTask submits a step
 * at once only when nothing is running and nothing is waiting. Each step shown here ends by
 * calling finishTask(), which submits the next waiting step. taskCounter goes up for every queued
 * step and down when that step finishes or is dropped. The connection, JID and notifier are static
 * and shared with other classes, and NodeSync.stopped doubles as the flag that blocks reconnection
 * after stop().
 */
package com.zalnolia.tools.androidpn.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.provider.ProviderManager;

import com.zalnolia.tools.androidpn.client.packet.PubSubProvider;
import com.zalnolia.tools.callback.ResourceHelper;
import com.zalnolia.tools.callbacks.DisconnectTask;

/**
 * XMPP 推送连接。连接、注册（PushSession）、登录三步按顺序排队，在 NotificationService 的线程上
 * 逐个执行：每步结束调用 finishTask() 启动下一步。登录后接收服务器的推送信号（ClientIQ），
 * 并同步订阅关系和节点内容（NodeSync）。断线后由 ReconnectThread 按退避间隔重连。
 * 服务器地址、端口和账号保存在私有配置 "client_preferences" 里（XMPP_HOST、XMPP_PORT、
 * XMPP_USERNAME、XMPP_PASSWORD）；没有账号时 PushSession 注册一个随机账号并保存。
 */
public class PushClient {

    private static final String tag = LogTags.forClass(PushClient.class);

    private static final String XMPP_RESOURCE_NAME = "AndroidpnClient";

    /** 当前连接，NodeSync 经它收发 */
    public static XMPPConnection connection;

    /** 登录后的完整 JID */
    public static String jid;

    /** 新推送条目的通知栏提示 */
    public static NotificationHelper notifier;

    private final TaskExecutor taskExecutor;
    private final TaskCounter taskCounter;
    private final SharedPreferences sharedPrefs;
    private final String xmppHost;
    private final int xmppPort;
    private String username;
    private String password;
    private final ConnectionListener connectionListener;
    private final PacketListener packetListener;
    private final Handler handler;
    /**
     * Steps waiting to run, oldest first. This list, running and futureTask are all guarded by the
     * taskList monitor.
     */
    private final List<Runnable> taskList = new ArrayList<Runnable>();
    /**
     * True while a submitted step has not yet called finishTask().
     */
    private boolean running = false;
    private Future futureTask;
    private ReconnectThread reconnection;

    /**
     * 需在主线程创建：handler 绑定创建线程的 Looper
     */
    public PushClient(NotificationService service) {
        taskExecutor = service.getTaskExecutor();
        taskCounter = service.getTaskCounter();
        sharedPrefs = service.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        // Host, port and account are read once here. Later, only setAccount changes the username
        // and password fields.
        xmppHost = sharedPrefs.getString("XMPP_HOST", "localhost");
        xmppPort = sharedPrefs.getInt("XMPP_PORT", 5222);
        username = sharedPrefs.getString("XMPP_USERNAME", "");
        password = sharedPrefs.getString("XMPP_PASSWORD", "");
        connectionListener = new ClientConnectionListener(this);
        packetListener = new ClientPacketListener(this);
        handler = new Handler();
        reconnection = new ReconnectThread(this);
        notifier = new NotificationHelper(service);
    }

    public static String getTag() {
        return tag;
    }

    /**
     * Reads the static connection; the client argument is not used.
     */
    public static boolean isConnected(PushClient client) {
        return connection != null && connection.isConnected();
    }

    private boolean isAuthenticated() {
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    /** 是否已有账号 */
    boolean isRegistered() {
        // Checks only that both keys exist, so saved empty strings still count as registered.
        // LoginStep's 401 path removes both keys to force a new registration.
        return sharedPrefs.contains("XMPP_USERNAME") && sharedPrefs.contains("XMPP_PASSWORD");
    }

    /** 保存新注册的账号 */
    void setAccount(String newUsername, String newPassword) {
        username = newUsername;
        password = newPassword;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("XMPP_USERNAME", newUsername);
        editor.putString("XMPP_PASSWORD", newPassword);
        // commit() writes synchronously, so the account is on disk before the next step runs.
        editor.commit();
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    public Handler getHandler() {
        return handler;
    }

    public PacketListener getPacketListener() {
        return packetListener;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    /**
     * 开始推送：允许重连并连接
     */
    public void start() {
        // Clearing the flag lets startReconnectionThread work again before the steps are queued.
        NodeSync.stopped = false;
        connect();
    }

    /**
     * 停止推送：停止重连并断开连接
     */
    public void stop() {
        ResourceHelper.logDebug(tag, "disconnect()...");
        NodeSync.stopped = true;
        synchronized (this) {
            // Taking the same lock as startReconnectionThread means a thread it started before
            // seeing the flag is interrupted here.
            reconnection.interrupt();
        }
        synchronized (taskList) {
            // Each dropped step was counted in addTask, so the counter is decremented once for
            // every dropped step. The step that is running now is not cancelled and is left to
            // finish.
            for (int i = 0; i < taskList.size(); i++) {
                taskCounter.decrement();
            }
            taskList.clear();
        }
        // The disconnect is queued behind the running step, or submitted at once if no step is
        // running.
        addTask(new DisconnectTask(this));
    }

    /**
     * 排入连接、注册、登录三步；已完成的步骤执行时直接跳过
     */
    public void connect() {
        ResourceHelper.logDebug(tag, "connect()...");
        addTask(new ConnectStep());
        addTask(new PushSession(this));
        addTask(new LoginStep());
    }

    /**
     * 断线后启动重连线程（已在运行时不重复启动）
     */
    public synchronized void startReconnectionThread() {
        if (NodeSync.stopped) {
            return;
        }
        if (!reconnection.isAlive()) {
            // A finished thread cannot be restarted. For example, once the first thread ends its
            // state is TERMINATED, so a new ReconnectThread is built; a thread still in state NEW
            // is started as it is.
            if (reconnection.getState() != Thread.State.NEW) {
                reconnection = new ReconnectThread(this);
            }
            reconnection.setName("Xmpp Reconnection Thread");
            reconnection.start();
        }
    }

    private void addTask(Runnable runnable) {
        // The step is counted before it is queued, and the count is given back if the submit
        // fails.
        taskCounter.increment();
        synchronized (taskList) {
            // A step is submitted at once only when nothing waits and nothing runs. This keeps the
            // steps in order and running one at a time.
            if (taskList.isEmpty() && !running) {
                running = true;
                futureTask = taskExecutor.submit(runnable);
                // A null Future is treated as a rejected submit, so the step is dropped.
                if (futureTask == null) {
                    running = false;
                    taskCounter.decrement();
                }
            } else {
                taskList.add(runnable);
            }
        }
    }

    /**
     * 当前步骤结束，执行排队的下一步
     */
    public void finishTask() {
        Runnable next = null;
        synchronized (taskList) {
            // Frees the running slot of the step that called this method, then hands the next
            // waiting step to the executor.
            running = false;
            futureTask = null;
            if (!taskList.isEmpty()) {
                Runnable runnable = taskList.remove(0);
                running = true;
                futureTask = taskExecutor.submit(runnable);
                if (futureTask == null) {
                    // A DisconnectTask that could not be submitted is run inline on this thread
                    // after the lock is released. running stays true while it runs.
                    if (runnable instanceof DisconnectTask) {
                        next = runnable;
                    } else {
                        running = false;
                        taskCounter.decrement();
                    }
                }
            }
        }
        // This decrement matches the increment that addTask made for the finishing step.
        taskCounter.decrement();
        if (next != null) {
            next.run();
        }
    }

    /** 第一步：建立连接并登记报文解析器 */
    private class ConnectStep implements Runnable {
        public void run() {
            // Skips when already connected, so queuing connect() while online does no network work
            // in this step.
            if (!isConnected(PushClient.this)) {
                ResourceHelper.logDebug(tag, "ConnectTask.run()...");
                ConnectionConfiguration config = new ConnectionConfiguration(xmppHost, xmppPort);
                config.setSecurityMode(SecurityMode.required);
                config.setSASLAuthenticationEnabled(false);
                config.setCompressionEnabled(false);
                XMPPConnection conn = new XMPPConnection(config);
                // The static field is replaced before connect(). After a failed attempt it
                // therefore holds the new, unconnected object, and isConnected() reports false.
                connection = conn;
                try {
                    conn.connect();
                    // The IQ providers are registered only after a successful connect. On an
                    // XMPPException they are skipped, and finishTask() still runs so the queue
                    // moves on.
                    ProviderManager.getInstance().addIQProvider("notification", "androidpn:iq:notification",
                            new ClientIQProvider());
                    ProviderManager.getInstance().addIQProvider("pubsub", "http://jabber.org/protocol/pubsub",
                            new PubSubProvider());
                } catch (XMPPException e) {
                    ResourceHelper.logException(e);
                }
            }
            finishTask();
        }
    }

    /** 第三步：登录，收听推送信号，同步订阅 */
    private class LoginStep implements Runnable {
        public void run() {
            // When already authenticated, the step only passes control on to the next one.
            if (!isAuthenticated()) {
                ResourceHelper.logDebug(tag, "LoginTask.run()...");
                if (!isConnected(PushClient.this)) {
                    // Not connected, for example because the connect step failed. The step hands
                    // over to the reconnection thread and lets the queue move on.
                    startReconnectionThread();
                    finishTask();
                    return;
                }
                try {
                    connection.login(username, password, XMPP_RESOURCE_NAME);
                    jid = connection.getUser();
                    connection.addConnectionListener(connectionListener);
                    // Only ClientIQ packets reach packetListener.
                    connection.addPacketListener(packetListener, new PacketTypeFilter(ClientIQ.class));
                    // finishTask() runs before the subscription sync, so the next waiting step is
                    // submitted first. The sync then continues on this thread.
                    finishTask();
                    NodeSync.syncSubscriptions();
                    return;
                } catch (XMPPException e) {
                    ResourceHelper.logException(e);
                    String msg = e.getMessage();
                    // Only the message text is checked. Other XMPPExceptions fall through to
                    // starting the reconnection thread.
                    if (msg != null && msg.contains("401")) {
                        // 账号失效：清除后重新注册、登录
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.remove("XMPP_USERNAME");
                        editor.remove("XMPP_PASSWORD");
                        editor.commit();
                        // Because running is still true, the three new steps are queued behind
                        // this one, and the finishTask() call that follows starts them.
                        connect();
                        finishTask();
                        return;
                    }
                } catch (Exception e) {
                    ResourceHelper.logException(e);
                }
                // Any other failure hands over to the reconnection thread.
                startReconnectionThread();
            }
            finishTask();
        }
    }
}
