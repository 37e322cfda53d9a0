/*
 * Maps this module's data-binding layouts to their binding classes, and turns binding-variable ids
 * and layout tag strings back into names and layout ids. getDataBinder converts an R.layout id
 * into a local index 1–19, then checks the root view's tag before constructing the matching
 * binding. getLayoutId goes the other way, from tag string to layout id. Every public method first
 * offers the call to PatchProxy through the shared static changeQuickRedirect, and returns the
 * proxied result whenever it reports support. collectDependencies names two more mappers for
 * layouts this one does not handle.
 */
package com.ralsavex.module.media.store.picker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityPreviewImageBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityPreviewVideoBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterEditImageSelectedBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaDirBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaFileBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewImageSelectedBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewVideoBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterTemplateImageSelectedBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentEditImageBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentImageCaptureBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaAlbumBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaControllerBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaDirsBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaFilesBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaSelectedBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaTabsBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentPreviewImageBindingImpl;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentTemplateMediaTabsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three tables (layoutIndexById, InnerLayoutIdLookup.sKeys and the switch in getDataBinder)
 * must agree. Adding a layout needs a new index (20), a matching case and a matching tag key.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This single static field is passed to every PatchProxy.proxy call below, so one value governs
   * redirection for all methods of every instance.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Keys are R.layout ids and values are local indices 1 to 19. SparseIntArray.get returns 0 for
   * an absent key, so 0 is reserved to mean "not a layout of this module".
   */
  private static final SparseIntArray layoutIndexById;

  static {
    // The capacity of 19 equals the number of put calls that follow.
    layoutIndexById = new SparseIntArray(19);
    layoutIndexById.put(R.layout.media_store_activity_edit_image, 1);
    layoutIndexById.put(R.layout.media_store_activity_preview_image, 2);
    layoutIndexById.put(R.layout.media_store_activity_preview_video, 3);
    layoutIndexById.put(R.layout.media_store_adapter_edit_image_selected, 4);
    layoutIndexById.put(R.layout.media_store_adapter_media_dir, 5);
    layoutIndexById.put(R.layout.media_store_adapter_media_file, 6);
    layoutIndexById.put(R.layout.media_store_adapter_preview_image_selected, 7);
    layoutIndexById.put(R.layout.media_store_adapter_preview_video, 8);
    layoutIndexById.put(R.layout.media_store_adapter_template_image_selected, 9);
    layoutIndexById.put(R.layout.media_store_fragment_edit_image, 10);
    layoutIndexById.put(R.layout.media_store_fragment_image_capture, 11);
    layoutIndexById.put(R.layout.media_store_fragment_media_album, 12);
    layoutIndexById.put(R.layout.media_store_fragment_media_controller, 13);
    layoutIndexById.put(R.layout.media_store_fragment_media_dirs, 14);
    layoutIndexById.put(R.layout.media_store_fragment_media_files, 15);
    layoutIndexById.put(R.layout.media_store_fragment_media_selected, 16);
    layoutIndexById.put(R.layout.media_store_fragment_media_tabs, 17);
    layoutIndexById.put(R.layout.media_store_fragment_preview_image, 18);
    layoutIndexById.put(R.layout.media_store_fragment_template_media_tabs, 19);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The numeric argument is different in each method of this class. Only when the result's
    // isSupported flag is set is the method's own body skipped.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27263, new Class[0], List.class);
    if (proxyResult.isSupported) {
      return (List<DataBinderMapper>) proxyResult.result;
    }
    // The list holds exactly the two mappers added below. It is built fresh on every call, so
    // callers receive a new list each time.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsavex.module.media.store.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The int argument is boxed into the Object array and described as Integer.TYPE, so the proxy
    // sees the primitive signature.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 27262, new Class[]{Integer.TYPE}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // SparseArray.get returns null for any id not stored in BrNames. Ids 0 to 3 map to names,
    // while 4 or any other value yields null.
    return BrNames.nameById.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view,
                                       int layoutId) {
    // The Class array lists the parameter types in call order: DataBindingComponent, View and
    // Integer.TYPE for the layout id.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mapperComponent, view, layoutId}, this, changeQuickRedirect, false, 27259, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // Example: passing R.layout.media_store_adapter_media_dir yields 5, while a layout id from
    // another module yields 0 and skips straight to returning null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag has to be present before the switch, because every case compares it against a
      // fixed string. A view with no tag fails here with a RuntimeException rather than in a case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Indices reaching this point are always 1 to 19, and each of
      // those has a case that either returns or throws.
      switch(localizedLayoutId) {
        // Example: index 1 with tag "layout/media_store_activity_edit_image_0" returns a new
        // MediaStoreActivityEditImageBindingImpl. The same index with any other tag object, even a
        // different string, throws IllegalArgumentException.
        case  1: {
          if ("layout/media_store_activity_edit_image_0".equals(tag)) {
            return new MediaStoreActivityEditImageBindingImpl(mapperComponent, view);
          }
          // The message includes the received tag so a mismatched layout can be identified. The
          // pattern repeats for each of the remaining indices.
          throw new IllegalArgumentException("The tag for media_store_activity_edit_image is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/media_store_activity_preview_image_0".equals(tag)) {
            return new MediaStoreActivityPreviewImageBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_activity_preview_image is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/media_store_activity_preview_video_0".equals(tag)) {
            return new MediaStoreActivityPreviewVideoBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_activity_preview_video is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/media_store_adapter_edit_image_selected_0".equals(tag)) {
            return new MediaStoreAdapterEditImageSelectedBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_adapter_edit_image_selected is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/media_store_adapter_media_dir_0".equals(tag)) {
            return new MediaStoreAdapterMediaDirBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_adapter_media_dir is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/media_store_adapter_media_file_0".equals(tag)) {
            return new MediaStoreAdapterMediaFileBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_adapter_media_file is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/media_store_adapter_preview_image_selected_0".equals(tag)) {
            return new MediaStoreAdapterPreviewImageSelectedBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_adapter_preview_image_selected is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/media_store_adapter_preview_video_0".equals(tag)) {
            return new MediaStoreAdapterPreviewVideoBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_adapter_preview_video is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/media_store_adapter_template_image_selected_0".equals(tag)) {
            return new MediaStoreAdapterTemplateImageSelectedBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_adapter_template_image_selected is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/media_store_fragment_edit_image_0".equals(tag)) {
            return new MediaStoreFragmentEditImageBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_edit_image is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/media_store_fragment_image_capture_0".equals(tag)) {
            return new MediaStoreFragmentImageCaptureBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_image_capture is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/media_store_fragment_media_album_0".equals(tag)) {
            return new MediaStoreFragmentMediaAlbumBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_media_album is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/media_store_fragment_media_controller_0".equals(tag)) {
            return new MediaStoreFragmentMediaControllerBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_media_controller is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/media_store_fragment_media_dirs_0".equals(tag)) {
            return new MediaStoreFragmentMediaDirsBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_media_dirs is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/media_store_fragment_media_files_0".equals(tag)) {
            return new MediaStoreFragmentMediaFilesBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_media_files is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/media_store_fragment_media_selected_0".equals(tag)) {
            return new MediaStoreFragmentMediaSelectedBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_media_selected is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/media_store_fragment_media_tabs_0".equals(tag)) {
            return new MediaStoreFragmentMediaTabsBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_media_tabs is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/media_store_fragment_preview_image_0".equals(tag)) {
            return new MediaStoreFragmentPreviewImageBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_preview_image is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/media_store_fragment_template_media_tabs_0".equals(tag)) {
            return new MediaStoreFragmentTemplateMediaTabsBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_store_fragment_template_media_tabs is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the layout id is not in layoutIndexById. Returning null tells
    // the caller this mapper has no binding for that layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Integer.TYPE is given as the return type, so the proxied result is unboxed by the cast
    // below. If that result is not an Integer, the cast throws ClassCastException.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 27261, new Class[]{String.class}, Integer.TYPE);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }
    // A null tag returns 0 without consulting sKeys. 0 is the same answer given for a tag that is
    // not found.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/media_store_fragment_media_tabs_0" gives
    // R.layout.media_store_fragment_media_tabs. An unknown tag gives null, and the null check
    // avoids a NullPointerException from unboxing it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views,
                                       int layoutId) {
    // The array variant passes View[].class as its second parameter type, which distinguishes it
    // from the single-view overload.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mapperComponent, views, layoutId}, this, changeQuickRedirect, false, 27260, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // The check runs before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is examined, and only for layouts this module knows.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout whose first view lacks a tag this throws RuntimeException. With a tag
      // present, execution falls through to the final return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw returns null, including known layouts whose first view is
    // tagged.
    return null;
  }
  /**
   * This is the reverse of the tag checks in getDataBinder. Each key is exactly the string that
   * the corresponding case compares against, paired with the same R.layout id used in
   * layoutIndexById.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Filled once in the static initializer and only read afterwards by getLayoutId. The capacity
     * of 19 matches the number of entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Keys follow the form "layout/" plus the layout name plus "_0", the same form the view tags
      // must have in getDataBinder.
      sKeys.put("layout/media_store_activity_edit_image_0", R.layout.media_store_activity_edit_image);
      sKeys.put("layout/media_store_activity_preview_image_0", R.layout.media_store_activity_preview_image);
      sKeys.put("layout/media_store_activity_preview_video_0", R.layout.media_store_activity_preview_video);
      sKeys.put("layout/media_store_adapter_edit_image_selected_0", R.layout.media_store_adapter_edit_image_selected);
      sKeys.put("layout/media_store_adapter_media_dir_0", R.layout.media_store_adapter_media_dir);
      sKeys.put("layout/media_store_adapter_media_file_0", R.layout.media_store_adapter_media_file);
      sKeys.put("layout/media_store_adapter_preview_image_selected_0", R.layout.media_store_adapter_preview_image_selected);
      sKeys.put("layout/media_store_adapter_preview_video_0", R.layout.media_store_adapter_preview_video);
      sKeys.put("layout/media_store_adapter_template_image_selected_0", R.layout.media_store_adapter_template_image_selected);
      sKeys.put("layout/media_store_fragment_edit_image_0", R.layout.media_store_fragment_edit_image);
      sKeys.put("layout/media_store_fragment_image_capture_0", R.layout.media_store_fragment_image_capture);
      sKeys.put("layout/media_store_fragment_media_album_0", R.layout.media_store_fragment_media_album);
      sKeys.put("layout/media_store_fragment_media_controller_0", R.layout.media_store_fragment_media_controller);
      sKeys.put("layout/media_store_fragment_media_dirs_0", R.layout.media_store_fragment_media_dirs);
      sKeys.put("layout/media_store_fragment_media_files_0", R.layout.media_store_fragment_media_files);
      sKeys.put("layout/media_store_fragment_media_selected_0", R.layout.media_store_fragment_media_selected);
      sKeys.put("layout/media_store_fragment_media_tabs_0", R.layout.media_store_fragment_media_tabs);
      sKeys.put("layout/media_store_fragment_preview_image_0", R.layout.media_store_fragment_preview_image);
      sKeys.put("layout/media_store_fragment_template_media_tabs_0", R.layout.media_store_fragment_template_media_tabs);
    }
  }
  /**
   * Binding-variable ids are turned into names for convertBrIdToString, which reads nameById
   * directly.
   */
  public static class BrNames {
    /**
     * The capacity of 4 matches the four ids 0 to 3 stored below.
     */
    static final SparseArray<String> nameById = new SparseArray<String>(4);

    static {
      // Id 0 is paired with "_all", while ids 1 to 3 carry the names of individual binding
      // variables.
      nameById.put(0, "_all");
      nameById.put(1, "clickListener");
      nameById.put(2, "itemData");
      nameById.put(3, "mediaDir");
    }
  }
}
