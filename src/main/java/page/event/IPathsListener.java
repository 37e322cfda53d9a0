package page.event;

import com.ralsavex.pagepathlibrary.impl.PagePathConstants;

/** Receives the page path events broadcast by the debug tools. */
public interface IPathsListener {

    /** Replays event (eventCode names it) against the recorded page paths. */
    void rollEvent(PagePathConstants constants, int event, String eventCode);

    /** Marks the recorded page paths with tag. */
    void setTag(String tag, PagePathConstants constants);
}
