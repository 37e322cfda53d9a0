/*
 * Presents the folder names and cover images supplied in FolderData as a vertical list inside a
 * dialog. bindView looks up the title bar, title text and list, makes the title a close control
 * and pads the root view down by the status bar height. initViews then reads the config data,
 * attaches a FolderAdapter once and hands it the two lists. Choosing a row passes the adapter's
 * int to notifyEvent and dismisses, while tapping the title only dismisses.
 */
package com.ralsavex.hunter.support.dialog2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.pictureselect.adapter.FolderAdapter;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

/**
 * Description: 选择相册的弹窗
 *
 */
@DialogDataType(name = "folderSelectPictureDialog")
public class FolderSelectDialog extends BaseDialog<FolderSelectDialog.FolderData>
        implements View.OnClickListener, FolderAdapter.OnItemClickListener {
    /**
     * 文件夹列表
     */
    private RecyclerView folderRecyclerView;
    /**
     * 文件夹的名称
     */
    private List<String> folderNames;
    /**
     * 文件夹的图片地址
     */
    private List<ImageViewVo> folderImages;
    /**
     * 文件夹适配器
     */
    private FolderAdapter folderAdapter;
    /**
     * 顶部文件夹的标题
     */
    private View titleView;
    /**
     * 相册文字说明
     */
    private ZZTextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.check_base_dialog_folder_select_picture;
    }

    @Override
    public void initViews() {
        // initViews depends on bindView having found the list; without it there is nothing to
        // fill, so it returns before touching the config.
        if (folderRecyclerView == null) {
            return;
        }
        // The list is made visible before the data checks, so it is visible even when those checks
        // return early and leave it empty.
        folderRecyclerView.setVisibility(View.VISIBLE);
        FolderData dialogPickData = getConfig().getData();
        if (dialogPickData == null) {
            return;
        }
        this.folderNames = dialogPickData.getFolderNames();
        this.folderImages = dialogPickData.getFolderImages();
        if (folderNames == null) {
            return;
        }
        // The adapter is created and attached only on the first run, and later calls reuse it and
        // just replace its data, whereas a new LinearLayoutManager is set on every call.
        if (folderAdapter == null) {
            folderAdapter = new FolderAdapter();
            folderRecyclerView.setAdapter(folderAdapter);
        }
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));
        // folderImages may still be null here; only folderNames is checked before this point.
        folderAdapter.setData(folderNames, folderImages);
        folderAdapter.notifyDataSetChanged();
        folderAdapter.setOnItemClickListener(this);
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View view) {
        titleView = view.findViewById(R.id.title);

        titleView.setOnClickListener(this);
        titleText = view.findViewById(R.id.common_picture_select_title_text);
        folderRecyclerView = view.findViewById(R.id.rv_folder_layout);

        // Pushes the whole dialog content down by the cached status bar height so the title starts
        // below the status bar; below API 19 no padding is added.
        if (StatusBarUtil.isKitKatOrAbove()) {
            view.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the title view registers this listener, so every click here closes the dialog
        // without sending any event.
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        this.dismissDialog();
    }


    /**
     * 回调选中的文件夹
     *
     * @param p 选中的文件夹位置
     */
    @Override
    public void onItemClick(int p) {
        // The value comes straight from FolderAdapter's callback and is forwarded unchanged before
        // the dialog closes.
        notifyEvent(p);
        this.dismissDialog();
    }

    /**
     * 弹窗数据类
     */
    public static class FolderData {

        /**
         * 文件夹的名称
         */
        private List<String> folderNames;
        /**
         * 文件夹的图片地址
         */
        private List<ImageViewVo> folderImages;

        /**
         * Keeps the references passed in; initViews later reads them through the getters and gives
         * them to the adapter.
         */
        public FolderData(List<String> names, List<ImageViewVo> folderImages) {
            this.folderNames = names;
            this.folderImages = folderImages;
        }

        public List<ImageViewVo> getFolderImages() {
            return folderImages;
        }

        public List<String> getFolderNames() {
            return folderNames;
        }
    }
}
