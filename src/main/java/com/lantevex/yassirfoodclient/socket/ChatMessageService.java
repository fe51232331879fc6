package com.lantevex.yassirfoodclient.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import b.j.c.c.a.k_2;
import b.j.c.c.a.o_2;
import common.app.core.model.EventMessage;
import common.app.core.model.SocketEvent;
import app.food.client.session.SessionManager;
import common.app.core.socket.EventTask;
import common.app.core.socket.SocketManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.ThreadMode;

import x.b.a.c;
import x.b.a.l_2;

/**
 * Owns a socket connection whose events are queued and run one at a time. The static fields hold
 * the most recently created service, and instance is cleared in onDestroy.
 */
public class ChatMessageService extends Service
{

    public static Context context;
    public static ChatMessageService instance;
    public static SocketManager socketManager;
    public MessageQueue messageQueue;

    /**
     * A single worker thread, started in the constructor, takes tasks in FIFO order. An interrupt
     * is only logged and the loop goes on.
     */
    public class MessageQueue
    {
        public BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

        public MessageQueue()
        {

            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    while (true) {
                        try {
                            queue.take().run();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }


    /**
     * Every event, "connect" included, is wrapped in an EventTask and queued. On "connect" the
     * manager is also told to connect if it reports not connected.
     */
    public SocketManager.SocketListener eventListener = new SocketManager.SocketListener() {
        @Override
        public void onEvent(String eventName, Object... eventDatas)
        {
            EventMessage eventMessage = new EventMessage();
            eventMessage.name = eventName;
            eventMessage.args = eventDatas;

            switch (eventName) {
                case "connect":

                    if (!socketManager.connected) {
                        socketManager.connect();
                    }
                    Log.e("SOCKET MANAGER", "SOCKET RECONNECTED");
                    break;
            }
            //send payload to event queue to process data
            try {
                // The queue is unbounded, so put does not wait; any exception while queuing is
                // dropped.
                messageQueue.queue.put(new EventTask(messageQueue, eventMessage));
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Registered here and unregistered first thing in onDestroy.
        c.b().j(this);
        socketManager = new SocketManager(this, eventListener);


        instance = this;
        context = ChatMessageService.this;
        // The queue is created before connect() is called, so events from the connection find a
        // queue to put tasks on.
        messageQueue = new MessageQueue();

        SessionManager sessionManager = new SessionManager(context);
        if (sessionManager.isLoggedIn()) {
            sessionManager.getUser().getUserId();
        }


        socketManager.connect();


    }


    @Override
    public void onDestroy()
    {
        c.b().l(this);
        instance = null;
        try {
            // Listeners are removed from the static socket before it is passed on; any exception
            // is ignored so super.onDestroy always runs.
            SocketManager.socket.b("r2e_cart_details", socketManager.cartDetailsListener);
            SocketManager.socket.b("r2e_change_cart_quantity", socketManager.cartQuantityListener);
            SocketManager.socket.b("connect", socketManager.connectListener);
            SocketManager.socket.b("disconnect", socketManager.disconnectListener);
            k_2 socket = SocketManager.socket;
            b.j.c.d.a.a(new o_2(socket));
        } catch (Exception e) {
        }

        super.onDestroy();
    }


    @l_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SocketEvent event)
    {
        // Always throws NullPointerException.
        throw null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
