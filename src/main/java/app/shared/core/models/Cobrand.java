package app.shared.core.models;

import java.util.List;

/**
 * A co-brand campaign of a store: its stickers and the line quoted with them.
 */
public class Cobrand {
    public List<Sticker> stickers;
    public String citation;

    public static class Sticker {
        public String url;
    }
}
