/*
 * Shows a navigable file list inside a debug fragment, using a RecyclerView fed by FileInfoAdapter
 * and a TitleBar whose title tracks the open directory. The state lives in currentDir, which is
 * null while the root listing is shown and otherwise names the directory being listed. Directory
 * clicks, the back handler and deletes all update currentDir and then reload the list through
 * showItems. The root listing holds the children of a File passed under "dir_key" in the arguments
 * when that file exists, and otherwise three app storage directories. Clicking a file opens a
 * detail fragment, and a long click offers delete or share.
 */
package com.ralsavex.zzkit.entry.fileexplorer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.zzkit.core.base.BaseDebugFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.zzkit.entry.utils.FileUtils2;
import com.ralsavex.zzkit.entry.widget.titlebar.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * com.ralsavex.zzkit.entry.fileexplorer.FileExplorerFragment
 */
public class FileExplorerFragment
        extends BaseDebugFragment {

    /**
     * Passed to every PatchProxy.proxy call below. Whenever the returned result reports
     * isSupported, the method returns that result, or simply returns, without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView fileList;
    private TitleBar titleBar;
    /**
     * Null means the root listing is shown. interceptBackPress uses this to choose between leaving
     * the fragment and going up a level.
     */
    private File currentDir;
    private FileInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.zk_fragment_file_explorer;
    }

    @Override
    public void initView(@NonNull View view) {
        // Clearing currentDir first makes the state match the root items that setupViews shows.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41625, new Class[]{View.class}, Void.TYPE).isSupported) {
            currentDir = null;
            setupViews();
        }
    }

    @Override
    public boolean interceptBackPress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41627, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Back moves up one level per press. Example: with currentDir set to the external files
        // directory, isRootDir is true, so the title resets, the root items are shown and
        // currentDir becomes null. The next press then finds null and finishes the fragment.
        if (currentDir == null) {
            finish();
        } else if (isRootDir(getContext(), currentDir)) {
            titleBar.setTitle(R.string.zk_kit_file_explorer);
            showItems(getRootItems(getContext()));
            currentDir = null;
        } else {
            // Below a root, the parent becomes the current directory and its children are
            // reloaded. Because isRootDir is checked first, the climb stops at the roots.
            File parentFile = currentDir.getParentFile();
            currentDir = parentFile;
            titleBar.setTitle(parentFile.getName());
            showItems(loadFileItems(this.currentDir));
        }
        // True reports the press as handled in every branch, including the one that calls finish.
        return true;
    }

    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title bar's left button calls the same back logic, so it moves through directories
        // exactly as the back press does.
        TitleBar titleBar2 = (TitleBar) findViewById2(R.id.title_bar);
        titleBar = titleBar2;
        titleBar2.setOnTitleBarClickListener(new TitleBar.TitleBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41635, new Class[0], Void.TYPE).isSupported) {
                    interceptBackPress();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById2(R.id.file_list);
        fileList = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FileInfoAdapter fileInfoAdapter = new FileInfoAdapter(getContext());
        adapter = fileInfoAdapter;
        fileInfoAdapter.setOnItemClickListener(new FileInfoAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, FileItem fileItem) {
                if (!PatchProxy.proxy(new Object[]{view, fileItem}, this, changeQuickRedirect, false, 41636, new Class[]{View.class, FileItem.class}, Void.TYPE).isSupported) {
                    // isFile is false for directories and also for paths that no longer exist.
                    // Such a path is entered as if it were a directory, listFiles returns null,
                    // and the list is cleared.
                    if (fileItem.file.isFile()) {
                        Bundle bundle = new Bundle();
                        // The detail fragments receive the File itself under "file_key".
                        // FileUtils2.isImageFile alone decides between the image viewer and the
                        // text viewer.
                        bundle.putSerializable("file_key", fileItem.file);
                        if (FileUtils2.isImageFile(fileItem.file)) {
                            startFragment(ImageDetailFragment.class, bundle);
                        } else {
                            startFragment(TextDetailFragment.class, bundle);
                        }
                    } else {
                        // currentDir is updated before the reload so that later back presses and
                        // deletes act on the new level.
                        currentDir = fileItem.file;
                        titleBar.setTitle(FileExplorerFragment.this.currentDir.getName());
                        FileExplorerFragment.this.showItems(loadFileItems(FileExplorerFragment.this.currentDir));
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new FileInfoAdapter.OnItemLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onItemLongClick(View view, FileItem fileItem) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, fileItem}, this, changeQuickRedirect, false, 41637, new Class[]{View.class, FileItem.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Deleting reloads the current directory, or the root listing when currentDir is
                // null.
                new FileOperationDialog(fileItem.file, null).setOnOperationListener(new FileOperationDialog.OnOperationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDelete(FileOperationDialog fileOperationDialog) {
                        if (!PatchProxy.proxy(new Object[]{fileOperationDialog}, this, changeQuickRedirect, false, 41638, new Class[]{FileOperationDialog.class}, Void.TYPE).isSupported) {
                            FileUtils2.deleteFile(fileItem.file);
                            fileOperationDialog.dismiss();
                            if (currentDir != null) {
                                titleBar.setTitle(FileExplorerFragment.this.currentDir.getName());
                                FileExplorerFragment.this.showItems(loadFileItems(currentDir));
                            } else {
                                FileExplorerFragment.this.showItems(getRootItems(getContext()));
                            }
                        }
                    }

                    @Override
                    public void onShare(FileOperationDialog fileOperationDialog) {
                        if (!PatchProxy.proxy(new Object[]{fileOperationDialog}, this, changeQuickRedirect, false, 41639, new Class[]{FileOperationDialog.class}, Void.TYPE).isSupported) {
                            // Sharing leaves the listing unchanged and only closes the dialog.
                            FileUtils2.shareFile(getContext(), fileItem.file);
                            fileOperationDialog.dismiss();
                        }
                    }
                }).show(getContext());
                return true;
            }
        });
        // Root items are loaded into the adapter before it is attached, so they are there when the
        // list is first shown.
        showItems(getRootItems(getContext()));
        fileList.setAdapter(adapter);
    }

    /**
     * Wraps each child of file in a FileItem, in the order listFiles returns them, which
     * java.io.File does not specify. listFiles gives null when file is not a directory or cannot
     * be read, and in that case the result is an empty list.
     */
    private List<FileItem> loadFileItems(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 41626, new Class[]{File.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        if (file.listFiles() == null) {
            return arrayList;
        }
        for (File file2 : file.listFiles()) {
            arrayList.add(new FileItem(file2));
        }
        return arrayList;
    }

    /**
     * A "dir_key" argument takes precedence: its children, not the directory itself, become the
     * root entries. Without that argument the default roots are used.
     */
    private List<FileItem> getRootItems(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 41629, new Class[]{Context.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<File> dirArgument = getDirArgument();
        if (dirArgument != null) {
            ArrayList arrayList = new ArrayList();
            for (File file : dirArgument) {
                arrayList.add(new FileItem(file));
            }
            return arrayList;
        }
        return getDefaultRoots(context);
    }

    /**
     * Returns null when there are no arguments, no "dir_key" entry, or the file no longer exists,
     * and callers treat null as no argument. The list from Arrays.asList is fixed-size and backed
     * by the array that listFiles returns.
     */
    private List<File> getDirArgument() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41630, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        File file;
        if (getArguments() != null && (file = (File) getArguments().getSerializable("dir_key")) != null && file.exists()) {
            return Arrays.asList(file.listFiles());
        }
        return null;
    }

    /**
     * Three fixed roots in this order: the parent of the internal files directory, the external
     * cache directory and the external files directory, each wrapped in a FileItem.
     */
    private List<FileItem> getDefaultRoots(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 41631, new Class[]{Context.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new FileItem(context.getFilesDir().getParentFile()));
        arrayList.add(new FileItem(context.getExternalCacheDir()));
        arrayList.add(new FileItem(context.getExternalFilesDir(null)));
        return arrayList;
    }

    /**
     * A directory is a root when it is a child of the "dir_key" directory or, without that
     * argument, equal to one of the three default roots. Null is never a root. File.equals
     * compares abstract pathnames, so a differently spelled path to the same directory does not
     * match.
     */
    private boolean isRootDir(Context context, File file) {
        boolean isRoot = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, file}, this, changeQuickRedirect, false, 41632, new Class[]{Context.class, File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (file == null) {
            return false;
        }
        List<File> dirArgument = getDirArgument();
        if (dirArgument != null && !dirArgument.isEmpty()) {
            // Any entry of the directory argument counts as a root
            return dirArgument.contains(file);
        }
        if (file.equals(context.getExternalCacheDir()) || file.equals(context.getExternalFilesDir(null)) || file.equals(context.getFilesDir().getParentFile())) {
            return true;
        }
        return isRoot;
    }

    /**
     * An empty list is routed to clearData instead of setData.
     */
    private void showItems(List<FileItem> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 41628, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (list.isEmpty()) {
                adapter.clearData();
            } else {
                adapter.setData(list);
            }
        }
    }
}
