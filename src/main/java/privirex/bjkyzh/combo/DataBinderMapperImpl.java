/*
 * Resolves data binding ids and layout tags for this module, and lists two dependency mappers to
 * be consulted too. Both getDataBinder overloads only check whether a layout requires a tagged
 * view and then return null. The lookups read three static tables: names for ids 0 and 1, plus an
 * empty tag map and an empty tag-requirement map.
 */
package privirex.bjkyzh.combo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tellerel.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(final int localizedLayoutId) {
    // SparseArray.get returns null for any id other than 0 or 1.
    return IdNames.namesById.get(localizedLayoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent mapper, final View view,
      final int layoutId) {
    // tagRequired is empty, so get yields its default 0 and this check never throws.
    if ((0 < tagRequired.get(layoutId)) && view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent mapper,
      final View[] view, final int layoutId) {
    // Returns before view[0] is read, so a null or empty array cannot throw here.
    if (view == null || view.length == 0) {
      return null;
    }
    if ((0 < tagRequired.get(layoutId)) && view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(final String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = StringIds.idsByName.get(tag);
    // Unknown tags map to 0; with idsByName empty, every tag does.
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class StringIds {
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }

  private static class IdNames {
    static final SparseArray<String> namesById = new SparseArray<String>(2);
    static {
      namesById.put(0, "_all");
      // Ids 0 and 1 match BindingIds.ALL and BindingIds.VM.
      namesById.put(1, "vm");
    }
  }
    private static final SparseIntArray tagRequired = new SparseIntArray(0);
}
