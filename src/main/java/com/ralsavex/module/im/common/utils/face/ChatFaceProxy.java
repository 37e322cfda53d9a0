/*
 * Drives the chat face panel: it loads face groups and then their faces, cuts each group's faces
 * into fixed-size pages, and shows every page of every group in one ViewPager. A horizontal
 * RecyclerView of group icons and a dot indicator for the pages inside the current group sit
 * alongside the pager. groupList and pageList are the shared state; a group's pages sit next to
 * each other in pageList, and the helpers map a pager position to a group index by comparing gids.
 * Loading runs loadGroups, then loadFaces, then buildPages, then setupPages, so both adapters
 * exist only after both loads report success. A finished download splices the group's rebuilt
 * pages back in, and savePosition stores the current group's gid so the next setupPages opens on
 * it.
 */
package com.ralsavex.module.im.common.utils.face;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.chat.face.ChatEmojiFaceDisplayFragment;
import com.ralsavex.module.im.business.chat.face.ChatFaceDisplayBaseFragment;
import com.ralsavex.module.im.business.chat.face.ChatFaceNeedDownloadFragment;
import com.ralsavex.module.im.business.chat.face.ChatNormalFaceDisplayFragment;
import com.ralsavex.module.im.common.utils.chat.ChatPopupView;
import com.ralsavex.module.im.vo.chat.ChatEmojiVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.uilib.common.ZZCirclesView;
import com.ralsavex.uilib.common.ZZImageButton;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;
import app.base.resource.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 表情模块的代理类
 */
public class ChatFaceProxy implements ChatPopupView, FaceGroupDownloader.DownloadListener2 {

    /**
     * Passed to each PatchProxy.proxy call made by the outer class's own methods; when a call
     * reports isSupported, its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final String tag = ChatFaceProxy.class.getSimpleName();
    /**
     * Preference key. savePosition writes the current group's gid under it, and setupPages reads
     * it back to pick the starting group.
     */
    final String positionKey = "FACE_PAGE_INIT_POSITION";
    /**
     * Turns each entry of pageList into a fragment. All pages of all groups share one pager, so a
     * position here is a page position, not a group index.
     */
    public class FacePagerAdapter extends FragmentStatePagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public FacePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns null when the position has no FacePage, and getItem passes that straight to
         * ChatFacePaths.getGroupStatus.
         */
        public ChatFaceGroupVo getGroupAt(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25204, new Class[]{Integer.TYPE}, ChatFaceGroupVo.class);
            if (result.isSupported) {
                return (ChatFaceGroupVo) result.result;
            }
            FacePage faceItem = getPage(position);
            return null != faceItem
                    ? faceItem.group
                    : null;
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25203, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            // Status 1 gets the emoji fragment, status 3 gets the need-download fragment, and any
            // other value gets the normal face fragment.
            int pageType = ChatFacePaths.getGroupStatus(getGroupAt(position));
            ChatFaceDisplayBaseFragment fragment;
            switch (pageType) {
                case 1:
                    fragment = new ChatEmojiFaceDisplayFragment();
                    break;
                case 3:
                    fragment = new ChatFaceNeedDownloadFragment();
                    break;
                default:
                    fragment = new ChatNormalFaceDisplayFragment();
                    break;
            }
            // Every fragment gets the shared pager, this proxy, the FacePage at the same position
            // in pageList and the outer click listener, whatever its type.
            fragment.setViewPager(viewPager);
            fragment.setChatFaceProxy(ChatFaceProxy.this);
            fragment.setFaceSelectListener(ServiceLocator.getListUtil().getItem(pageList, position));
            fragment.setFaceCallback(listener);
            return fragment;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25205, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // The page count follows pageList, so pageList has to be changed before
            // notifyDataSetChanged, as onDownloadSuccess does.
            return ServiceLocator.getListUtil().getSize(pageList);
        }
    }

    /**
     * Handed to every page fragment through setFaceCallback; the proxy itself never calls these
     * methods.
     */
    public interface FaceClickListener {
        void onNormalFaceClick(ChatFaceGroupVo group, ChatFaceVo faceVo);

        void onEmojiItemClick(ChatEmojiVo emojiVo);

        void onEmojiDeleteClick();
    }

    /**
     * 所有分组头像显示数据的载体
     */
    @NBSInstrumented
    public class IndicatorAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * Index in groupList of the highlighted group. It changes only through setSelectedIndex,
         * called from item clicks and from the pager listener when a group edge is reached.
         */
        private int selectedIndex = 0;

        @NBSInstrumented
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public static ChangeQuickRedirect changeQuickRedirect;

            View rootView;
            ZZSimpleDraweeView icon;
            View partingLine;
            View unreadDot;

            /**
             * Fresco controller listener owned by this holder. loadGroupIcon overwrites its fields
             * on each bind, so a recycled holder reports the group it is showing now.
             */
            ChatNormalFaceDisplayFragment.FaceDownloadListener displayArgs;

            public MyViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                icon = itemView.findViewById(R.id.sdv_group);
                partingLine = itemView.findViewById(R.id.view_parting_line);
                unreadDot = itemView.findViewById(R.id.view_unread);
                displayArgs = new ChatNormalFaceDisplayFragment.FaceDownloadListener();
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25213, new Class[]{View.class}, Void.TYPE);
                if (result.isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // A click on the group that is already highlighted does nothing. Any other click
                // highlights that group and jumps the pager, without animation, to the group's
                // first page.
                int position = getAdapterPosition();
                if (selectedIndex != position) {
                    setSelectedIndex(position);
                    if (null != viewPager) {
                        viewPager.setCurrentItem(getFirstPageOfGroup(position), false);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }

        IndicatorAdapter() {
        }

        public MyViewHolder createGroupItem(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25206, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
            if (result.isSupported) {
                return (MyViewHolder) result.result;
            }
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_face_group_indicator, parent, false);
            return new MyViewHolder(v);
        }

        /**
         * Both URIs come from the group's gid. The thumbnail request is listed ahead of the
         * original in the first-available array, and the old controller is passed in so a recycled
         * view reuses it. Animations do not autoplay.
         */
        private void loadGroupIcon(SimpleDraweeView icon, ChatFaceGroupVo group, ChatNormalFaceDisplayFragment.FaceDownloadListener displayArgs) {
            if (PatchProxy.proxy(new Object[]{icon, group, displayArgs}, this, changeQuickRedirect, false, 25209, new Class[]{SimpleDraweeView.class, ChatFaceGroupVo.class, ChatNormalFaceDisplayFragment.FaceDownloadListener.class}, Void.TYPE).isSupported) {
                return;
            }
            Uri thumbnail = ChatFacePaths.getFaceThumbUri(group.getGid(), true);
            Uri original = ChatFacePaths.getFaceThumbUri(group.getGid(), false);
            // When a holder is given, its listener is filled with this group's gid and original
            // image URL before the controller that will call it is built.
            if (displayArgs != null) {
                displayArgs.groupId = group.getGid();
                displayArgs.faceKey = String.valueOf(-1);
                displayArgs.imageUrl = original.toString();
            }
            ImageRequest[] requests = new ImageRequest[]{
                ImageRequest.fromUri(thumbnail),
                ImageRequest.fromUri(original)
            };
            icon.setController(
                    Fresco.newDraweeControllerBuilder()
                            .setFirstAvailableImageRequests(requests)
                            .setOldController(icon.getController())
                            .setAutoPlayAnimations(false)
                            .setControllerListener(displayArgs)
                            .build());
        }

        public void bindGroupItem(MyViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25207, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // If the position has no group, the icon and unread dot are left as they were, but the
            // background and parting line are still set.
            ChatFaceGroupVo group = ServiceLocator.getListUtil().getItem(groupList, position);
            if (null != group) {
                loadGroupIcon(holder.icon, group, holder.displayArgs);
                holder.unreadDot.setVisibility(group.isNew() ? View.VISIBLE : View.INVISIBLE);
            }
            boolean isSelected = position == selectedIndex;
            int selectedColor = ServiceLocator.getResUtil().getColor(R.color.chat_plus_func_bg_color);
            holder.rootView.setBackgroundColor(isSelected ? selectedColor : Color.TRANSPARENT);
            // The divider is hidden on the selected item and on the item just before it. With
            // selectedIndex 3, items 2 and 3 show no line and all others do.
            holder.partingLine.setVisibility(isSelected || position == selectedIndex - 1 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25208, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return groupList.size();
        }

        /**
         * Stores the index, then rebinds every item so the old and new highlights and the dividers
         * all update together.
         */
        public void setSelectedIndex(int index) {
            if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 25210, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            selectedIndex = index;
            notifyDataSetChanged();
            try {
                // Scrolls only when the index is not the last completely visible item. A missing
                // layout manager gives a NullPointerException, which is caught and printed, so the
                // highlight still changes.
                int last = ((LinearLayoutManager) groupRecycler.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (last != index) {
                    groupRecycler.scrollToPosition(selectedIndex);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25211, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
            bindGroupItem((MyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25212, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createGroupItem(parent, viewType);
        }
    }

    /**
     * 页面
     */
    public static class FacePage {

        public FacePage(ChatFaceGroupVo group) {
            this.group = group;
            this.pageSize = ChatFacePaths.getGroupStatus(group);
        }

        public ChatFaceGroupVo group;

        /**
         * A subList view of the loaded list, or an empty list when the group has no faces.
         */
        public List<ChatFaceVo> faces;

        /**
         * pageIndex starts at 0 within the group, and pageCount is the number of pages in the
         * group. Together they feed the dot indicator and the group-edge checks.
         */
        public int pageIndex;
        public int pageCount;
        public int pageSize;
    }

    BaseActivity activity;

    private View selectLayout;
    private ZZImageButton emojiButton;
    private ViewPager viewPager;
    private ZZCirclesView indicatorView;
    private ZZRecyclerView groupRecycler;

    private FacePagerAdapter pagerAdapter;
    private IndicatorAdapter indicatorAdapter;

    private ChatFaceLoader faceLoader;
    private FaceGroupDownloader faceDataManager;

    /*当前展示的分组页index*/
    private int currentPage = 0;

    private List<ChatFaceGroupVo> groupList;
    private List<FacePage> pageList;

    protected FaceClickListener listener;

    /**
     * Set by savePosition; after that, onDownloadSuccess ignores every result.
     */
    private boolean saved;

    /**
     * Finds the panel views under root and keeps the click listener before initData starts
     * loading, because later callbacks use both.
     */
    public ChatFaceProxy(BaseActivity activity, View root, FaceClickListener listener) {
        this.activity = activity;
        emojiButton = root.findViewById(R.id.ib_emoji);
        selectLayout = root.findViewById(R.id.layout_select_face);
        viewPager = root.findViewById(R.id.vp_face);
        indicatorView = root.findViewById(R.id.indicator_face);
        groupRecycler = root.findViewById(R.id.rv_face_group);
        this.listener = listener;
        initData();
    }

    /** Gives the face panel the given height (that of the keyboard it replaces). */
    public void setPanelHeight(int height) {
        if (selectLayout == null || height <= 0) {
            return;
        }
        android.view.ViewGroup.LayoutParams params = selectLayout.getLayoutParams();
        // Layout params are written back only when the height changes, so an equal height does not
        // ask for a new layout.
        if (params != null && params.height != height) {
            params.height = height;
            selectLayout.setLayoutParams(params);
        }
    }

    /**
     * The lists are created before loadGroups runs, and the proxy is registered with
     * ChatFaceDownloadManager under tag so download results reach onDownloadSuccess.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        faceLoader = new ChatFaceLoader();
        faceDataManager = new FaceGroupDownloader();
        groupList = new ArrayList<>();
        pageList = new ArrayList<>();
        saved = false;
        ChatFaceDownloadManager.getInstance().addListener(tag, this);
        loadGroups();
    }

    private void loadGroups() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25174, new Class[0], Void.TYPE).isSupported || faceLoader == null) {
            return;
        }
        // If the groups fail to load, nothing more happens and the pager is never set up.
        faceLoader.loadFaceGroups(new ChatFaceLoader.FaceGroupCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGroupsLoaded(List<ChatFaceGroupVo> groups) {
                if (PatchProxy.proxy(new Object[]{groups}, this, changeQuickRedirect, false, 25197, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replaces groupList with the loader's list. Faces are loaded only after this, so
                // that buildPages can walk the known groups.
                groupList = groups;
                loadFaces();
            }

            @Override
            public void onGroupsFailed() {

            }

        });
    }

    private void loadFaces() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25175, new Class[0], Void.TYPE).isSupported || faceLoader == null) {
            return;
        }
        faceLoader.loadFaceItems(new ChatFaceLoader.FaceItemCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemsLoaded(LongSparseArray<List<ChatFaceVo>> items) {
                if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 25198, new Class[]{LongSparseArray.class}, Void.TYPE).isSupported) {
                    return;
                }
                // items is keyed by gid. LongSparseArray.get returns null for a group with no
                // entry, and buildPages turns that into one empty page. Null groups are skipped.
                List<ChatFaceGroupVo> groups = groupList;
                List<FacePage> pages = new ArrayList<>();
                for (ChatFaceGroupVo group : groups) {
                    if (group == null) {
                        continue;
                    }
                    List<FacePage> itemPages = buildPages(group, items.get(group.getGid()));
                    if (null != itemPages) {
                        pages.addAll(itemPages);
                    }
                }
                // pageList is replaced as a whole and only then handed to setupPages, which builds
                // the adapters over it.
                pageList = pages;
                setupPages(activity);
            }

            @Override
            public void onItemsFailed() {

            }
        });
    }

    /**
     * Returns null only for a null group. Otherwise it returns at least one page, with an empty
     * face list when faces is null or empty.
     */
    private List<FacePage> buildPages(ChatFaceGroupVo group, List<ChatFaceVo> faces) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{group, faces}, this, changeQuickRedirect, false, 25176, new Class[]{ChatFaceGroupVo.class, List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (group == null) {
            return null;
        }
        List<FacePage> pagesOfGroup = new ArrayList<>();
        if (ServiceLocator.getListUtil().isEmpty(faces)) {
            FacePage facePage = new FacePage(group);
            facePage.faces = new ArrayList<>();
            facePage.pageIndex = 0;
            facePage.pageCount = 1;
            pagesOfGroup.add(facePage);
        } else {
            int itemCount = ServiceLocator.getListUtil().getSize(faces);
            // Stores the face count on the group object before paging.
            group.setCount(itemCount);
            // Ceiling division, which relies on pageSize being positive. With 10 faces and a page
            // size of 8, 10/8 gives 1, 8 < 10 bumps it to 2, and the slices are [0,8) and [8,10).
            int pageSize = ChatFacePaths.getFragmentType(ChatFacePaths.getGroupStatus(group));
            int pageCount = itemCount / pageSize;
            if (pageCount * pageSize < itemCount) {
                pageCount += 1;
            }
            for (int i = 0; i < pageCount; i++) {
                FacePage page = new FacePage(group);
                page.faces = faces.subList(i * pageSize, Math.min(i * pageSize + pageSize, itemCount));
                page.pageIndex = i;
                page.pageCount = pageCount;
                pagesOfGroup.add(page);
            }
        }
        return pagesOfGroup;
    }

    /**
     * Reads pageList.get(0), so at least one page must exist. It returns quietly for a null
     * activity.
     */
    private void setupPages(FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25178, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        indicatorView.setCircleStyle(ServiceLocator.getResUtil().getColor(R.color.text_hint_color),
                ServiceLocator.getResUtil().getColor(R.color.code_parting_line_color), 0, 12);
        indicatorView.setDefaultColor(ServiceLocator.getResUtil().getColor(R.color.zzGrayColorForSeparatorLine));
        indicatorView.setOutstandingColor(ServiceLocator.getResUtil().getColor(R.color.zzBlackColorForText));
        indicatorView.setAnimEnabled(false);
        // The dots start out sized for the first page's group. The pager listener resizes them
        // whenever the group changes.
        indicatorView.setNumbers(pageList.get(0).pageCount);
        indicatorView.setChosePosition(0);

        pagerAdapter = new FacePagerAdapter(activity.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps the dots, the group highlight and each group's new flag in step with the pager
        // position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private void updateIndicator(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25202, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs before currentPage is updated. It does nothing when the position is the one
                // already handled.
                if (currentPage == position) {
                    return;
                }
                ChatFaceProxy.FacePage page = getPage(position);
                if (null != page) {
                    if (null != indicatorView) {
                        indicatorView.setNumbers(page.pageCount);
                        indicatorView.setChosePosition(page.pageIndex);
                    }
                    if (null != indicatorAdapter) {
                        // The group highlight moves only on a group's first or last page, where
                        // the pager crosses a group border. Going from the last page of group A to
                        // page 0 of group B moves it.
                        if (page.pageIndex == 0 || page.pageIndex == page.pageCount - 1) {
                            indicatorAdapter.setSelectedIndex(getGroupIndexOfPage(position));
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 25200, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // An offset of 0 means the pager is at rest, so the indicator keeps its state.
                if (positionOffset == 0f) {
                    Logger.log("aaaddd -> scrolled is 0f");
                    return;
                }
                FacePage fragment = getPage(currentPage);
                if (null != indicatorView && null != fragment) {
                    int count = fragment.pageCount;
                    int index = fragment.pageIndex;
                    // While paging back, ViewPager reports the previous position, which is below
                    // currentPage.
                    boolean toLeft = position < currentPage;
                    // At a group edge the next page belongs to another group, so the dot stays
                    // fully on the current index.
                    boolean bounce = (index == 0 && toLeft) || (index == count - 1 && !toLeft);
                    if (bounce) {
                        indicatorView.setScrollProgress(index, index, 1f, 1f);
                    } else {
                        // Paging forward with an offset of 0.25 gives a rate of 0.75 and a
                        // flipRate of 0.25, blending from index toward index+1.
                        float rate = toLeft
                                ? positionOffset
                                : 1f - positionOffset;
                        float flipRate = 1f - rate;
                        indicatorView.setScrollProgress(index,
                                toLeft ? index - 1 : index + 1,
                                rate,
                                flipRate
                        );
                    }
                    Logger.log("aaaddd -> scrolled  -- toLeft:" + toLeft + " pos:" + position + " offset:" + positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25201, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log("aaaddd -> selected  ------  pos:" + position);
                if (position == currentPage) {
                    return;
                }
                updateIndicator(position);
                currentPage = position;
                // The first visit to a group clears its new flag, redraws the indicator dots and
                // saves the group.
                ChatFaceGroupVo groupVo = getGroup(getGroupIndexOfPage(position));
                if (null != groupVo) {
                    if (groupVo.isNew()) {
                        groupVo.setNew(false);
                        if (null != indicatorAdapter) {
                            indicatorAdapter.notifyDataSetChanged();
                        }
                        if (0 == groupVo.getUpdateTime()
                                && groupVo.isNeedDownload()) {
                            // Only a group that needs downloading and has an update time of 0 gets
                            // one. With 10 groups and position 4 it becomes 6.
                            groupVo.setUpdateTime(groupList.size() - position);
                        }
                        faceLoader.saveFaceGroup(groupVo);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The group strip is set up after the pager so that indicatorAdapter is present before the
        // pager moves.
        groupRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        indicatorAdapter = new IndicatorAdapter();
        groupRecycler.setAdapter(indicatorAdapter);

        /*初始化数据*/
        long groupId = ServiceLocator.getTrueInstance().getLong(positionKey, 0L);
        int groupIndex = 0;
        for (ChatFaceGroupVo group : groupList) {
            if (group != null && group.getGid() == groupId) {
                break;
            }
            groupIndex++;
        }
        if (groupIndex >= groupList.size()) {
            groupIndex = 0;
        }
        // Jumps without animation. When the target differs from page 0, onPageSelected runs and
        // updates the dots and the highlight.
        viewPager.setCurrentItem(getFirstPageOfGroup(groupIndex), false);
    }

    public View getEmojiButton() {
        return emojiButton;
    }

    /**
     * The button shows the emoji icon while the panel is hidden and the keyboard icon while it is
     * shown.
     */
    private void setButtonIcon(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 25172, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (emojiButton != null) {
            emojiButton.setImageResource(resId);
        }
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setButtonIcon(R.drawable.ic_emoji);
        selectLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25171, new Class[0], Boolean.TYPE);
        // View.isShown is true only when the layout and all its ancestors are visible and
        // attached, so a hidden parent also gives false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : selectLayout.isShown();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setButtonIcon(R.drawable.zz_chat_reply_keyboard);
        selectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets saved before writing, which stops later download results from changing the lists. It
     * stores 0 when the current page has no group.
     */
    public void savePosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        saved = true;
        ChatFaceGroupVo group = getGroup(getGroupIndexOfPage(currentPage));
        ServiceLocator.getTrueInstance().putLong(positionKey, group == null ? 0L : group.getGid());
        ServiceLocator.getTrueInstance().commit();
    }


    @Nullable
    public ChatFaceGroupVo getGroup(int groupIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupIndex)}, this, changeQuickRedirect, false, 25186, new Class[]{Integer.TYPE}, ChatFaceGroupVo.class);
        return proxy.isSupported ? (ChatFaceGroupVo) proxy.result : ServiceLocator.getListUtil().getItem(groupList, groupIndex);
    }

    @Nullable
    public FacePage getPage(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25184, new Class[]{Integer.TYPE}, FacePage.class);
        return proxy.isSupported ? (FacePage) proxy.result : ServiceLocator.getListUtil().getItem(pageList, position);
    }

    /**
     * Finds the page by gid and pageIndex rather than by object, because rebuilt pages are new
     * objects. With pages [A0, A1, B0] and a target of B0, the index is 2.
     */
    private void selectPage(FacePage page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 25181, new Class[]{FacePage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewPager != null && page != null) {
            int index = 0;
            for (FacePage item : pageList) {
                // Meeting a null entry before a match ends the method without moving the pager.
                if (item == null) return;
                if (page.group.getGid() == item.group.getGid() && page.pageIndex == item.pageIndex) {
                    break;
                }
                index++;
            }
            Logger.log("ChatFaceProxy -> C: setCurrentItem:" + index);
            // With no match, the index equals the list size and the pager falls back to position
            // 0.
            viewPager.setCurrentItem(index < pageList.size()
                    ? index
                    : 0);
        }
    }

    /**
     * Removal goes through the Iterator because removing from a list inside a for-each loop throws
     * ConcurrentModificationException. Pages with no group are kept.
     */
    private void removePagesOfGroup(long groupId) {
        if (PatchProxy.proxy(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 25182, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<FacePage> iterator = pageList.iterator();
        while (iterator.hasNext()) {
            FacePage page = iterator.next();
            if (page == null || page.group == null) {
                continue;
            }
            if (page.group.getGid() == groupId) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes every group with this gid, not just the first.
     */
    private void removeGroup(long groupId) {
        if (PatchProxy.proxy(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 25183, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<ChatFaceGroupVo> iterator = groupList.iterator();
        while (iterator.hasNext()) {
            ChatFaceGroupVo group = iterator.next();
            if (group == null) {
                continue;
            }
            if (group.getGid() == groupId) {
                iterator.remove();
            }
        }
    }

    /**
     * 定位前面连续的表情分组(gid为2)结束位置index
     */
    private int findEmojiPageEnd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25190, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int index = 0;
        boolean find = false;
        for (FacePage page : pageList) {
            if (page.group.getGid() == 2L) {
                find = true;
            } else if (find) {
                return index;
            }
            index++;
        }
        return index;
    }

    /**
     * Progress is ignored; only a successful download changes the pages.
     */
    @Override
    public void onProgress(ChatFaceGroupVo group, float progress) {

    }

    @Override
    synchronized public void onDownloadSuccess(ChatFaceGroupVo group, List<ChatFaceVo> faces) {
        if (PatchProxy.proxy(new Object[]{group, faces}, this, changeQuickRedirect, false, 25189, new Class[]{ChatFaceGroupVo.class, List.class}, Void.TYPE).isSupported || group == null || faces == null || saved) {
            return;
        }
        // The old flags are read before they are cleared, because they decide the new flag at the
        // end.
        boolean wasNeedDownload = group.isNeedDownload();
        boolean wasNeedUpdate = group.isNeedUpdate();
        group.setNeedDownload(false);
        group.setNeedUpdate(false);
        // Pages are built before anything is removed, so the method ends before touching the lists
        // if building fails.
        List<FacePage> pages = buildPages(group, faces);
        if (null == pages) {
            return;
        }
        // The page shown now is captured before the lists change, so selectPage can find it again
        // by gid and page index.
        FacePage currentPage = getPage(this.currentPage);
        long gid = group.getGid();
        removePagesOfGroup(gid);
        removeGroup(gid);
        // The group goes back in at index 2, which needs at least two remaining groups; otherwise
        // List.add throws.
        groupList.add(2, group);
        if (null != indicatorAdapter) {
            indicatorAdapter.notifyDataSetChanged();
        }
        // The rebuilt pages go in right after the leading run of gid 2 pages.
        int pageIndex = findEmojiPageEnd();
        Logger.log("ChatFaceProxy -> B: pageIndex:" + pageIndex + " newPageSize:" + pages.size());
        if (null != viewPager) {
            // The adapter is detached before the splice and reattached after the notify, so the
            // pager rebuilds from the new pageList instead of comparing it with the old count.
            viewPager.setAdapter(null);
        }
        pageList.addAll(pageIndex, pages);
        if (null != pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (null != viewPager) {
            viewPager.setAdapter(pagerAdapter);
        }

        selectPage(currentPage);
        // A fresh download leaves the group not new. An update is marked new unless its group is
        // the one on screen; a success that was neither is also marked new.
        if (!wasNeedDownload) {
            if (wasNeedUpdate && null != currentPage && currentPage.group != null && currentPage.group.getGid() == group.getGid()) {
                group.setNew(false);
            } else {
                group.setNew(true);
            }
        } else {
            group.setNew(false);
        }
        // The cleared download flags and the new flag are saved.
        faceLoader.saveFaceGroup(group);
    }

    /**
     * A failed download leaves the current groups and pages as they were.
     */
    @Override
    public void onDownloadFailed(ChatFaceGroupVo group) {

    }

    /**
     * 获取指定{@link FacePage}的分组指示位置
     */
    private int getGroupIndexOfPage(int pageIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 25187, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        FacePage page = getPage(pageIndex);
        if (null == page) {
            return 0;
        }
        int index = 0;
        for (ChatFaceGroupVo group : groupList) {
            if (group != null && group.getGid() == page.group.getGid()) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * 获取指定分组的第一次出现的{@link FacePage}所在列表的位置
     */
    private int getFirstPageOfGroup(int groupIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupIndex)}, this, changeQuickRedirect, false, 25188, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ChatFaceGroupVo group = getGroup(groupIndex);
        if (null == group) {
            return 0;
        }
        int index = 0;
        if (null != pageList) {
            for (FacePage page : pageList) {
                if (page.group.getGid() == group.getGid()) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    public void onPageChanged(int position) {

    }
}
