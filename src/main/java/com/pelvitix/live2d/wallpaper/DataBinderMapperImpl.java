/*
 * Resolves data-binding objects for this package's layouts. getDataBinder turns an R.layout id
 * into a private local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and
 * builds the matching binding class. getLayoutId goes the other way, from a tag string to an
 * R.layout id. convertBrIdToString names a BR id, and collectDependencies returns the androidx
 * base-adapters mapper. The two nested holder classes build their tables only when the method that
 * reads them first runs. Unknown layout ids and tags yield null or 0; a mapped layout whose root
 * tag is absent, or wrong on the single-view path, throws.
 */
package com.pelvitix.live2d.wallpaper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.databinding.ActivityAdBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.ActivityFeedbackBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.ActivityLive2dPreviewBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.ActivityWallpaperDetailBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.ActivityWallpaperSettingBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.ActivityWebviewBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.DialogPrivacyBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.DialogPrivacyMoeBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.DialogSetWallpaperAudioBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.FlashBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.FragmentCommonListBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.FragmentEmptyBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.FragmentFavoriteBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.FragmentHomeBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.FragmentMoreBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.FragmentMypageBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.FragmentWallpaperListBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.FragmentWorkshopBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.HomepageBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.ItemLive2dImgBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.LayoutTitleBarBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.MenuFeedBackBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.PreviewBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.ViewCommonDialogBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.ViewEmptyBindingImpl;
import com.pelvitix.live2d.wallpaper.databinding.ViewShareBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids to binding classes. A view is bound only if its root tag names the same
 * layout, so the id lookup, both switches and InnerLayoutIdLookup must list the same twenty-six
 * layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids used only as switch labels inside this class. They must be distinct, because
   * duplicate case labels will not compile. They must also be above zero, because
   * SparseIntArray.get returns 0 for a missing key and the single-view getDataBinder reads 0 as an
   * unmapped layout. The numbers need not be consecutive or sorted; activity_ad's 1 only has to
   * match its lookup entry and its case labels.
   */
  private static final int LAYOUT_ACTIVITYAD = 1;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 2;

  private static final int LAYOUT_DIALOGPRIVACY = 4;

  private static final int LAYOUT_DIALOGPRIVACYMOE = 5;

  private static final int LAYOUT_DIALOGSETWALLPAPERAUDIO = 6;

  private static final int LAYOUT_FLASH = 8;

  private static final int LAYOUT_FRAGMENTCOMMONLIST = 10;

  private static final int LAYOUT_FRAGMENTEMPTY = 12;

  private static final int LAYOUT_FRAGMENTFAVORITE = 13;

  private static final int LAYOUT_FRAGMENTWORKSHOP = 14;

  private static final int LAYOUT_LAYOUTTITLEBAR = 16;

  private static final int LAYOUT_VIEWCOMMONDIALOG = 18;

  private static final int LAYOUT_VIEWSHARE = 19;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 20;

  private static final int LAYOUT_ACTIVITYLIVE2DPREVIEW = 21;

  private static final int LAYOUT_ACTIVITYWALLPAPERSETTING = 22;

  /**
   * The value 32 breaks the run of the constants around it. Lookups and cases refer only to the
   * constant, so the numeric order plays no part.
   */
  private static final int LAYOUT_ACTIVITYWALLPAPERDETAIL = 32;

  private static final int LAYOUT_FRAGMENTHOME = 23;

  private static final int LAYOUT_FRAGMENTMORE = 24;

  private static final int LAYOUT_FRAGMENTMYPAGE = 25;

  private static final int LAYOUT_FRAGMENTWALLPAPERLIST = 26;

  private static final int LAYOUT_HOMEPAGE = 27;

  private static final int LAYOUT_ITEMLIVE2DIMG = 28;

  private static final int LAYOUT_MENUFEEDBACK = 29;

  private static final int LAYOUT_PREVIEW = 30;

  private static final int LAYOUT_VIEWEMPTY = 31;

  /**
   * The key is the R.layout id and the value is the local id above. A capacity of 26 equals the
   * entry count, one per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Runs once during class initialization, so the table is filled before either getDataBinder
    // can read it. A layout left out here makes get return 0, and both getDataBinder methods then
    // return null for it instead of a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ad, LAYOUT_ACTIVITYAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_moe, LAYOUT_DIALOGPRIVACYMOE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_wallpaper_audio, LAYOUT_DIALOGSETWALLPAPERAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flash, LAYOUT_FLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_list, LAYOUT_FRAGMENTCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_empty, LAYOUT_FRAGMENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite, LAYOUT_FRAGMENTFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workshop, LAYOUT_FRAGMENTWORKSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_bar, LAYOUT_LAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_common_dialog, LAYOUT_VIEWCOMMONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_share, LAYOUT_VIEWSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live2d_preview, LAYOUT_ACTIVITYLIVE2DPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallpaper_setting, LAYOUT_ACTIVITYWALLPAPERSETTING);
    // Example: R.layout.activity_wallpaper_detail maps to 32. So getDataBinder(component, view,
    // R.layout.activity_wallpaper_detail) lands on the LAYOUT_ACTIVITYWALLPAPERDETAIL case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallpaper_detail, LAYOUT_ACTIVITYWALLPAPERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mypage, LAYOUT_FRAGMENTMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpaper_list, LAYOUT_FRAGMENTWALLPAPERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepage, LAYOUT_HOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live2d_img, LAYOUT_ITEMLIVE2DIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_feed_back, LAYOUT_MENUFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview, LAYOUT_PREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
  }

  /**
   * Multi-root variant, given the root views of one inflated layout. For any mapped layout it only
   * checks that the first view carries a tag, throwing if not, and otherwise returns null. It
   * never builds a binding and never compares the tag text, unlike the single-view method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] reads in every case below; a null or empty array returns null before the
    // lookup runs.
    if(views == null || views.length == 0) {
      return null;
    }
    // An unmapped layoutId gives 0, which matches no case, so control drops through to the final
    // return null.
    switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      // Only views[0] is inspected; no case reads the other views in the array.
      case  LAYOUT_ACTIVITYAD: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_DIALOGPRIVACY: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_DIALOGPRIVACYMOE: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_DIALOGSETWALLPAPERAUDIO: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_FLASH: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_FRAGMENTCOMMONLIST: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_FRAGMENTEMPTY: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_FRAGMENTFAVORITE: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_FRAGMENTWORKSHOP: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_LAYOUTTITLEBAR: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_VIEWCOMMONDIALOG: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_VIEWSHARE: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_ACTIVITYLIVE2DPREVIEW: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_ACTIVITYWALLPAPERSETTING: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_ACTIVITYWALLPAPERDETAIL: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_FRAGMENTHOME: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_FRAGMENTMORE: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_FRAGMENTMYPAGE: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_FRAGMENTWALLPAPERLIST: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_HOMEPAGE: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_ITEMLIVE2DIMG: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_MENUFEEDBACK: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_PREVIEW: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
      case  LAYOUT_VIEWEMPTY: {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        return null;
      }
    }
    // Reached only for unmapped layout ids; each mapped case above returns or throws on its own.
    return null;
  }

  /**
   * Single-root variant and the one that creates bindings: layoutId becomes a local id, the root
   * tag must be non-null, then the tag string must match exactly before the binding is
   * constructed. Example: R.layout.flash with tag "layout/flash_0" yields a new FlashBindingImpl.
   * The same id with tag "layout/preview_0" throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields SparseIntArray's default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts this mapper does not know skip every tag check, so the view is not touched for them
    // and the method returns null.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by whichever case matches.
      final Object tag = view.getTag();
      // Checked before the switch, so every mapped layout requires a tag. A null tag throws
      // RuntimeException rather than the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Dispatches on the local id; the tag test inside each case is what ties the given view to
      // the requested layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAD: {
          // Calling equals on the literal tolerates any tag object and passes only a String with
          // exactly this text. The same text is a key in InnerLayoutIdLookup.
          if("layout/activity_ad_0".equals(tag)) {
            return new ActivityAdBindingImpl(component, view);
          }
          // A tag naming a different layout, such as "layout/activity_webview_0" arriving with
          // R.layout.activity_ad, ends here with the received tag in the message.
          throw new IllegalArgumentException("The tag for activity_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACY: {
          if("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYMOE: {
          if("layout/dialog_privacy_moe_0".equals(tag)) {
            return new DialogPrivacyMoeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_moe is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETWALLPAPERAUDIO: {
          if("layout/dialog_set_wallpaper_audio_0".equals(tag)) {
            return new DialogSetWallpaperAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_wallpaper_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FLASH: {
          if("layout/flash_0".equals(tag)) {
            return new FlashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONLIST: {
          if("layout/fragment_common_list_0".equals(tag)) {
            return new FragmentCommonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPTY: {
          if("layout/fragment_empty_0".equals(tag)) {
            return new FragmentEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITE: {
          if("layout/fragment_favorite_0".equals(tag)) {
            return new FragmentFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKSHOP: {
          if("layout/fragment_workshop_0".equals(tag)) {
            return new FragmentWorkshopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workshop is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEBAR: {
          if("layout/layout_title_bar_0".equals(tag)) {
            return new LayoutTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONDIALOG: {
          if("layout/view_common_dialog_0".equals(tag)) {
            return new ViewCommonDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHARE: {
          if("layout/view_share_0".equals(tag)) {
            return new ViewShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVE2DPREVIEW: {
          if("layout/activity_live2d_preview_0".equals(tag)) {
            return new ActivityLive2dPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live2d_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLPAPERSETTING: {
          if("layout/activity_wallpaper_setting_0".equals(tag)) {
            return new ActivityWallpaperSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallpaper_setting is invalid. Received: " + tag);
        }
        // Each case expects the layout file name wrapped as "layout/<name>_0"; this one expects
        // "layout/activity_wallpaper_detail_0".
        case  LAYOUT_ACTIVITYWALLPAPERDETAIL: {
          if("layout/activity_wallpaper_detail_0".equals(tag)) {
            return new ActivityWallpaperDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallpaper_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPAGE: {
          if("layout/fragment_mypage_0".equals(tag)) {
            return new FragmentMypageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mypage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLPAPERLIST: {
          if("layout/fragment_wallpaper_list_0".equals(tag)) {
            return new FragmentWallpaperListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallpaper_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPAGE: {
          if("layout/homepage_0".equals(tag)) {
            return new HomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homepage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVE2DIMG: {
          if("layout/item_live2d_img_0".equals(tag)) {
            return new ItemLive2dImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live2d_img is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUFEEDBACK: {
          if("layout/menu_feed_back_0".equals(tag)) {
            return new MenuFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_PREVIEW: {
          if("layout/preview_0".equals(tag)) {
            return new PreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preview is invalid. Received: " + tag);
        }
        // A layout given a constant and a case here but no INTERNAL_LAYOUT_ID_LOOKUP entry would
        // never reach its case, since its id would map to 0.
        case  LAYOUT_VIEWEMPTY: {
          if("layout/view_empty_0".equals(tag)) {
            return new ViewEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every mapped case returns or throws.
    return null;
  }

  /**
   * Reverse of the view path: turns a root tag such as "layout/homepage_0" into R.layout.homepage.
   * The first call triggers InnerLayoutIdLookup's static initializer.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags get 0, the same value the binder lookup treats as unmapped. The null check
    // keeps the unboxing from throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The first call loads InnerBrLookup. Example: BR.vm, which is 2, gives "vm", and BR._all, which
   * is 0, gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // An id not in BR returns null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a fresh one-element list on every call, holding a new instance of the androidx
   * base-adapters mapper; the capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built on first access, which happens only inside
   * convertBrIdToString. Its capacity of 3 matches the three BR ids.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Pairs each BR id with its field name.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.dataBean, "dataBean");
      sKeys.put(BR.vm, "vm");
    }
  }

  /**
   * Tag-to-R.layout map read only by getLayoutId and built on its first call. Each key is the
   * exact tag text tested in the single-view getDataBinder, and each value is a key of
   * INTERNAL_LAYOUT_ID_LOOKUP. So a tag leads to its layout id and back to the case that accepts
   * that same tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Example trace: "layout/activity_ad_0" gives R.layout.activity_ad, which
      // INTERNAL_LAYOUT_ID_LOOKUP maps to 1, LAYOUT_ACTIVITYAD. That case accepts this same tag
      // and builds ActivityAdBindingImpl.
      sKeys.put("layout/activity_ad_0", R.layout.activity_ad);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
      sKeys.put("layout/dialog_privacy_moe_0", R.layout.dialog_privacy_moe);
      sKeys.put("layout/dialog_set_wallpaper_audio_0", R.layout.dialog_set_wallpaper_audio);
      sKeys.put("layout/flash_0", R.layout.flash);
      sKeys.put("layout/fragment_common_list_0", R.layout.fragment_common_list);
      sKeys.put("layout/fragment_empty_0", R.layout.fragment_empty);
      sKeys.put("layout/fragment_favorite_0", R.layout.fragment_favorite);
      sKeys.put("layout/fragment_workshop_0", R.layout.fragment_workshop);
      sKeys.put("layout/layout_title_bar_0", R.layout.layout_title_bar);
      sKeys.put("layout/view_common_dialog_0", R.layout.view_common_dialog);
      sKeys.put("layout/view_share_0", R.layout.view_share);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_live2d_preview_0", R.layout.activity_live2d_preview);
      sKeys.put("layout/activity_wallpaper_setting_0", R.layout.activity_wallpaper_setting);
      sKeys.put("layout/activity_wallpaper_detail_0", R.layout.activity_wallpaper_detail);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_mypage_0", R.layout.fragment_mypage);
      sKeys.put("layout/fragment_wallpaper_list_0", R.layout.fragment_wallpaper_list);
      sKeys.put("layout/homepage_0", R.layout.homepage);
      sKeys.put("layout/item_live2d_img_0", R.layout.item_live2d_img);
      sKeys.put("layout/menu_feed_back_0", R.layout.menu_feed_back);
      sKeys.put("layout/preview_0", R.layout.preview);
      // Keys are distinct strings, so put order does not matter; a repeated key would overwrite
      // the earlier value.
      sKeys.put("layout/view_empty_0", R.layout.view_empty);
    }
  }
}
