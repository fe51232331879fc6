package common.app.core.socket;

import android.util.Log;

import com.lantevex.yassirfoodclient.socket.ChatMessageService;

import common.app.core.model.EventMessage;
import common.app.core.model.SocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cart socket event, run on the service's worker thread: a cart event's payload is read there
 * and posted on the event bus as a {@link SocketEvent}; connect and disconnect are only logged.
 */
public class EventTask implements Runnable {
    public final ChatMessageService.MessageQueue queue;
    public final EventMessage message;

    public EventTask(ChatMessageService.MessageQueue queue, EventMessage message) {
        this.queue = queue;
        this.message = message;
    }

    @Override
    public void run() {
        if (!message.name.startsWith("r2e_")) {
            Log.i("SocketEvent", message.name);
            return;
        }
        try {
            Object payload = message.args.length > 0 ? message.args[0] : null;
            JSONObject data = payload instanceof JSONObject ? (JSONObject) payload : new JSONObject(String.valueOf(payload));
            EventBus.getDefault().post(new SocketEvent(message.name, data));
        } catch (JSONException e) {
            Log.e("SocketEvent", "unreadable " + message.name, e);
        }
    }
}
