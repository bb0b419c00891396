package app.binding;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The evaluation lists' chart cell inflates its layout from the app's compiled resources. */
@RunWith(RobolectricTestRunner.class)
public class PeriodContainerViewBindingTest {
  @Test
  public void inflatesTheChartContainerIntoItsParent() {
    Context context = ApplicationProvider.getApplicationContext();
    FrameLayout parent = new FrameLayout(context);
    PeriodContainerViewBinding binding =
        PeriodContainerViewBinding.inflate(LayoutInflater.from(context), parent, true);
    assertSame(binding.getRootView(), parent.getChildAt(0));
    assertSame(binding.root, binding.getRootView());
  }
}
