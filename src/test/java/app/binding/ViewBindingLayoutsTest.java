package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.lacasadelascarcasas.casebook.R;
import com.melnenix.library.fabmenu.model.ActionItem;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.valtevel.brasarex.AppTestRunner;

/** H8 rules: a binding names the view its layout lacks; the filter menu opens, reports and closes. */
@RunWith(AppTestRunner.class)
public class ViewBindingLayoutsTest {
  // Screens inflate them with their activity, which carries the app's theme.
  private final Context context =
      new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);

  @Test
  public void bindNamesTheFirstMissingView() {
    NullPointerException e = assertThrows(NullPointerException.class,
        () -> ActivityLogViewBinding.bind(new LinearLayout(context)));
    assertTrue(e.getMessage(), e.getMessage().endsWith(":id/app_bar"));
    assertEquals("Missing required view with ID: ", e.getMessage().substring(0, 31));
  }

  @Test
  public void filterMenuOpensFromItsBackgroundAndReportsThePickedEntry() {
    FilterMenuBinding binding = FilterMenuBinding.inflate(LayoutInflater.from(context));
    AtomicInteger picked = new AtomicInteger(-2);
    AtomicInteger anchorVisibility = new AtomicInteger(-1);
    // As FilterMenuView builds it: the title row (id -1) first, then one row per list index.
    binding.fabMenu.setMenuItems(Arrays.asList(new ActionItem(-1, "WANT_SEE", 0, 0),
        new ActionItem(0, "All", 0, 0), new ActionItem(1, "Events", 0, 0)));
    binding.fabMenu.bindAnchorView(binding.filterBackground);
    binding.fabMenu.setOnFABMenuSelectedListener((view, id) -> picked.set(id));
    binding.fabMenu.setOnFABMenuChangeListener(anchorVisibility::set);

    binding.filterBackground.performClick();
    assertTrue(binding.fabMenu.isShowing());
    assertEquals(View.GONE, anchorVisibility.get());

    LinearLayout rows = (LinearLayout) binding.fabMenu.getChildAt(0);
    assertEquals("WANT_SEE", ((TextView) rows.getChildAt(0)).getText().toString());
    assertFalse(rows.getChildAt(0).performClick());
    rows.getChildAt(2).performClick();
    assertEquals(1, picked.get());
    assertFalse(binding.fabMenu.isShowing());
    assertEquals(View.VISIBLE, binding.filterBackground.getVisibility());
  }
}
