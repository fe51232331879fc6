/*
 * Runs the socket connection as a sticky service. Every socket event is wrapped in an EventMessage
 * and queued as an EventTask on one worker thread. Through EventBus, the service also receives
 * SocketEvents on the main thread and applies cart updates to the session and the local cart.
 * onCreate must build the queue before connecting. onDestroy unregisters, stops the worker and
 * detaches the socket listeners.
 */
package com.lantevex.yassirfoodclient.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.food.client.data.CartManager;
import app.food.client.models.CartItem;
import common.app.core.model.EventMessage;
import common.app.core.model.SocketEvent;
import app.food.client.session.SessionManager;
import common.app.core.socket.EventTask;
import common.app.core.socket.SocketManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMessageService extends Service
{

    /**
     * The static fields are set in onCreate; only instance is cleared in onDestroy.
     */
    public static Context context;
    public static ChatMessageService instance;
    public static SocketManager socketManager;
    /**
     * Null until onCreate builds it. An event arriving while it is null makes put throw, and the
     * empty catch drops that event.
     */
    public MessageQueue messageQueue;

    /**
     * A single worker thread, started in the constructor, takes tasks in FIFO order. An interrupt,
     * sent from onDestroy, is logged and ends the loop.
     */
    public class MessageQueue
    {
        /**
         * Unbounded, so put never waits for space.
         */
        public BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        private Thread worker;

        public MessageQueue()
        {

            worker = new Thread(new Runnable() {
                @Override
                public void run()
                {
                    while (true) {
                        try {
                            queue.take().run();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            });
            worker.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }


    /**
     * Receives every socket event. Every event, "connect" included, ends up on the queue.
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
                // Failures here are swallowed so the listener never throws back into the socket.
                messageQueue.queue.put(new EventTask(messageQueue, eventMessage));
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Needs the @Subscribe method below; EventBus refuses to register a class without one.
        EventBus.getDefault().register(this);
        socketManager = new SocketManager(this, eventListener);


        instance = this;
        context = ChatMessageService.this;
        messageQueue = new MessageQueue();

        SessionManager sessionManager = new SessionManager(context);
        if (sessionManager.isLoggedIn()) {
            sessionManager.getUserDetails().getUserId();
        }


        // Connects last, after messageQueue exists, so events have somewhere to go.
        socketManager.connect();


    }


    @Override
    public void onDestroy()
    {
        // Unregistering first stops further SocketEvents from reaching onMessageEvent during
        // teardown.
        EventBus.getDefault().unregister(this);
        instance = null;
        // Tasks still waiting in the queue are never run.
        messageQueue.worker.interrupt();
        try {
            // The socket is static on SocketManager. Any exception while detaching or
            // disconnecting, including a null socket, is ignored.
            SocketManager.socket.off("r2e_cart_details", socketManager.cartDetailsListener);
            SocketManager.socket.off("r2e_change_cart_quantity", socketManager.cartQuantityListener);
            SocketManager.socket.off("connect", socketManager.connectListener);
            SocketManager.socket.off("disconnect", socketManager.disconnectListener);
            SocketManager.socket.disconnect();
        } catch (Exception e) {
        }

        super.onDestroy();
    }


    /**
     * Applies a cart event to the user's cart on the main thread: r2e_cart_details gives the
     * number of items in the server's cart; r2e_change_cart_quantity sets a food's quantity in the
     * local cart (its line total at the same price an item), a quantity of 0 taking the food out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SocketEvent event)
    {
        if (event.name.equals("r2e_cart_details")) {
            // optInt gives 0 when cart_count is missing.
            new SessionManager(context).setCartCount(event.data.optInt("cart_count"));
        } else if (event.name.equals("r2e_change_cart_quantity")) {
            String foodId = event.data.optString("food_id");
            // A missing quantity reads as 0, which takes the branch that deletes the food.
            int quantity = event.data.optInt("quantity");
            CartManager cart = new CartManager(context);
            if (quantity <= 0) {
                cart.deleteCartItem(foodId);
            } else {
                for (CartItem item : cart.getCartItems()) {
                    if (item.foodId.equals(foodId)) {
                        // The unit price is derived from the stored line. For example, totalPrice
                        // "30.0" with quantity "3" gives 10.0, and a new quantity of 5 stores
                        // "50.0" and "5".
                        double each = Double.parseDouble(item.totalPrice) / Integer.parseInt(item.quantity);
                        cart.updateCartItem(foodId, String.valueOf(each * quantity), String.valueOf(quantity));
                    }
                }
            }
            // Closed after either branch; the cart count branch never opens a CartManager.
            cart.close();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return START_STICKY;
    }
}
