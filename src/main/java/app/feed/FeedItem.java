package app.feed;

import java.util.Objects;

/**
 * One row of a feed list: its view type, the object it shows (a story, a profile, a message...)
 * and the video that row plays, if any. Rows are equal when type and payload are.
 */
public class FeedItem {
    private final int type;
    private final Object payload;
    private final Object video;

    public FeedItem(int type, Object payload, Object video) {
        this.type = type;
        this.payload = payload;
        this.video = video;
    }

    public int getType() {
        return type;
    }

    public int getViewType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }

    public Object getData() {
        return payload;
    }

    public Object getVideo() {
        return video;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedItem)) return false;
        FeedItem other = (FeedItem) o;
        return type == other.type && Objects.equals(payload, other.payload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, payload);
    }
}
