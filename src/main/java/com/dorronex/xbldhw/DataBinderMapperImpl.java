/*
 * Turns a layout resource id and an inflated view into the matching binding object for fourteen
 * layouts, and answers the reverse lookups the data binding runtime asks for. getDataBinder first
 * translates the resource id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag against the single string expected for that layout before it
 * constructs the binding. getLayoutId goes the other way, from such a tag string to the resource
 * id, and convertBrIdToString turns the property ids of BR back into their names. The three static
 * tables must stay in step: a layout added to one but not the others is either never bound or
 * never found by tag.
 */
package com.dorronex.xbldhw;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronex.xbldhw.databinding.ActivityErjiBaseBindingImpl;
import com.dorronex.xbldhw.databinding.ActivityMainErjiBindingImpl;
import com.dorronex.xbldhw.databinding.FragmentBaseBindingImpl;
import com.dorronex.xbldhw.databinding.FragmentJgsBindingImpl;
import com.dorronex.xbldhw.databinding.FragmentKdhBindingImpl;
import com.dorronex.xbldhw.databinding.FragmentTegBindingImpl;
import com.dorronex.xbldhw.databinding.ItemDhHengMvvmBindingImpl;
import com.dorronex.xbldhw.databinding.ItemDhShuMvvmBindingImpl;
import com.dorronex.xbldhw.databinding.ItemErgeGushiOneMvvmBindingImpl;
import com.dorronex.xbldhw.databinding.ItemErgeGushiTwoMvvmBindingImpl;
import com.dorronex.xbldhw.databinding.ItemHistoryLayoutBindingImpl;
import com.dorronex.xbldhw.databinding.ItemPlayvodMvvmBindingImpl;
import com.dorronex.xbldhw.databinding.ItemPlayvodSetBindingImpl;
import com.dorronex.xbldhw.databinding.LayoutLoadingViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because the lookup below yields 0 for an unregistered resource id, so
   * 0 has to mean unknown.
   */
  private static final int LAYOUT_ACTIVITYERJIBASE = 1;

  private static final int LAYOUT_ACTIVITYMAINERJI = 2;

  private static final int LAYOUT_FRAGMENTBASE = 3;

  private static final int LAYOUT_FRAGMENTJGS = 4;

  private static final int LAYOUT_FRAGMENTKDH = 5;

  private static final int LAYOUT_FRAGMENTTEG = 6;

  private static final int LAYOUT_ITEMDHHENGMVVM = 7;

  private static final int LAYOUT_ITEMDHSHUMVVM = 8;

  private static final int LAYOUT_ITEMERGEGUSHIONEMVVM = 9;

  private static final int LAYOUT_ITEMERGEGUSHITWOMVVM = 10;

  private static final int LAYOUT_ITEMHISTORYLAYOUT = 11;

  private static final int LAYOUT_ITEMPLAYVODMVVM = 12;

  private static final int LAYOUT_ITEMPLAYVODSET = 13;

  private static final int LAYOUT_LAYOUTLOADINGVIEW = 14;

  /**
   * Maps each R.layout id to its local index and is sized for the fourteen entries put in the
   * static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Every layout listed here needs a matching case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_erji_base, LAYOUT_ACTIVITYERJIBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_erji, LAYOUT_ACTIVITYMAINERJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base, LAYOUT_FRAGMENTBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jgs, LAYOUT_FRAGMENTJGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kdh, LAYOUT_FRAGMENTKDH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teg, LAYOUT_FRAGMENTTEG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dh_heng_mvvm, LAYOUT_ITEMDHHENGMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dh_shu_mvvm, LAYOUT_ITEMDHSHUMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_erge_gushi_one_mvvm, LAYOUT_ITEMERGEGUSHIONEMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_erge_gushi_two_mvvm, LAYOUT_ITEMERGEGUSHITWOMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_layout, LAYOUT_ITEMHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playvod_mvvm, LAYOUT_ITEMPLAYVODMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playvod_set, LAYOUT_ITEMPLAYVODSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_view, LAYOUT_LAYOUTLOADINGVIEW);
  }

  /**
   * Builds the binding for a single-root layout: translate the id, require a tag, then dispatch on
   * the local index. For example, R.layout.fragment_jgs maps to 4, and a root tagged
   * layout/fragment_jgs_0 yields a FragmentJgsBindingImpl. The same view with any other tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so a layout this table does not
    // list comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts are examined; for 0 the method falls through to return null, so an
    // unknown id gives null rather than an exception.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to a binding, so this case is
      // an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with exactly one string through equals, so a tag that is not a
      // String simply counts as a mismatch and reaches the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYERJIBASE: {
          if("layout/activity_erji_base_0".equals(tag)) {
            return new ActivityErjiBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_erji_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINERJI: {
          if("layout/activity_main_erji_0".equals(tag)) {
            return new ActivityMainErjiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_erji is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASE: {
          if("layout/fragment_base_0".equals(tag)) {
            return new FragmentBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJGS: {
          if("layout/fragment_jgs_0".equals(tag)) {
            return new FragmentJgsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jgs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKDH: {
          if("layout/fragment_kdh_0".equals(tag)) {
            return new FragmentKdhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kdh is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEG: {
          if("layout/fragment_teg_0".equals(tag)) {
            return new FragmentTegBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDHHENGMVVM: {
          if("layout/item_dh_heng_mvvm_0".equals(tag)) {
            return new ItemDhHengMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dh_heng_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDHSHUMVVM: {
          if("layout/item_dh_shu_mvvm_0".equals(tag)) {
            return new ItemDhShuMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dh_shu_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMERGEGUSHIONEMVVM: {
          if("layout/item_erge_gushi_one_mvvm_0".equals(tag)) {
            return new ItemErgeGushiOneMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_erge_gushi_one_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMERGEGUSHITWOMVVM: {
          if("layout/item_erge_gushi_two_mvvm_0".equals(tag)) {
            return new ItemErgeGushiTwoMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_erge_gushi_two_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYLAYOUT: {
          if("layout/item_history_layout_0".equals(tag)) {
            return new ItemHistoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYVODMVVM: {
          if("layout/item_playvod_mvvm_0".equals(tag)) {
            return new ItemPlayvodMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playvod_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYVODSET: {
          if("layout/item_playvod_set_0".equals(tag)) {
            return new ItemPlayvodSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playvod_set is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGVIEW: {
          if("layout/layout_loading_view_0".equals(tag)) {
            return new LayoutLoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from INTERNAL_LAYOUT_ID_LOOKUP; a known id either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root variant: no layout here is handled through this path, so the result is null for
   * every input. It still throws when a known layout's first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An absent or empty array is answered with null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: a tag such as layout/item_history_layout_0 gives
   * R.layout.item_history_layout, while null or an unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null check, because HashMap.get returns null for a
    // missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, so 1 gives onClick; any id other than 0 or 1 gives
   * null, because SparseArray.get is called without a default.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the base adapters library's mapper as a dependency, so lookups this class cannot answer
   * can be tried there as well.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its static block runs only when convertBrIdToString first touches it, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys must match the constants in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "onClick");
    }
  }

  /**
   * Tag-to-resource table for getLayoutId, holding the same tag strings getDataBinder compares
   * against; like InnerBrLookup, it is initialised on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_erji_base_0", R.layout.activity_erji_base);
      sKeys.put("layout/activity_main_erji_0", R.layout.activity_main_erji);
      sKeys.put("layout/fragment_base_0", R.layout.fragment_base);
      sKeys.put("layout/fragment_jgs_0", R.layout.fragment_jgs);
      sKeys.put("layout/fragment_kdh_0", R.layout.fragment_kdh);
      sKeys.put("layout/fragment_teg_0", R.layout.fragment_teg);
      sKeys.put("layout/item_dh_heng_mvvm_0", R.layout.item_dh_heng_mvvm);
      sKeys.put("layout/item_dh_shu_mvvm_0", R.layout.item_dh_shu_mvvm);
      sKeys.put("layout/item_erge_gushi_one_mvvm_0", R.layout.item_erge_gushi_one_mvvm);
      sKeys.put("layout/item_erge_gushi_two_mvvm_0", R.layout.item_erge_gushi_two_mvvm);
      sKeys.put("layout/item_history_layout_0", R.layout.item_history_layout);
      sKeys.put("layout/item_playvod_mvvm_0", R.layout.item_playvod_mvvm);
      sKeys.put("layout/item_playvod_set_0", R.layout.item_playvod_set);
      sKeys.put("layout/layout_loading_view_0", R.layout.layout_loading_view);
    }
  }
}
