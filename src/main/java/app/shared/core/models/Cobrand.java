package app.shared.core.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A co-brand campaign of a store: its stickers and the line quoted with them.
 */
public class Cobrand {
    public List<Sticker> stickers = new ArrayList<>();
    public String id, citation;
    public int status;

    public static class Sticker {
        public String id, url;
        public int status;
    }
}
