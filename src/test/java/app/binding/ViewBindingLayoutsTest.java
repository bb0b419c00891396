package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.lacasadelascarcasas.casebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bindings inflate their layouts under the app's theme and find each view by its id. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingLayoutsTest {
  // Screens inflate them with their activity, which carries the app's theme.
  private final Context context =
      new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);

  @Test
  public void logScreenBindsItsMaterialAppBarAndList() {
    ActivityLogViewBinding binding = ActivityLogViewBinding.inflate(LayoutInflater.from(context));
    assertSame(binding.toolbar, binding.getRootView().findViewById(R.id.toolbar));
    assertSame(binding.appBar, binding.getRootView().findViewById(R.id.app_bar));
    assertSame(binding.list, binding.getRootView().findViewById(R.id.list));
  }

  @Test
  public void mainScreenAppBarBindsItsIncludedTabBar() {
    AppBarBinding binding = AppBarBinding.inflate(LayoutInflater.from(context));
    assertSame(binding.tabBar.getRoot(), binding.getRoot().findViewById(R.id.tab_bar));
    assertSame(binding.toolbar, binding.getRoot().findViewById(R.id.toolbar));
  }

  @Test
  public void formFieldNamesShareOneContainerAndButton() {
    FieldContainerBinding binding = FieldContainerBinding.inflate(LayoutInflater.from(context));
    assertSame(binding.container, binding.fieldLayout);
    assertSame(binding.container, binding.contentLayout);
    assertSame(binding.button, binding.removeButton);
    assertSame(binding.button, binding.actionIcon);
  }

  @Test
  public void bindNamesTheFirstMissingView() {
    NullPointerException e = assertThrows(NullPointerException.class,
        () -> ActivityLogViewBinding.bind(new LinearLayout(context)));
    assertTrue(e.getMessage(), e.getMessage().endsWith(":id/app_bar"));
    assertEquals("Missing required view with ID: ", e.getMessage().substring(0, 31));
  }
}
