/*
 * Binds one company-area header row. The area name goes into the text view. The icon is loaded
 * from a 24x24 image URL when the area has an icon string. Otherwise it falls back to a bundled
 * home drawable tinted with the accent color. CompanyAreaInfo carries only the name and icon
 * string that bind reads.
 */
package app.meetingroom2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.binding.CompanyAreaRowBinding;

import app.res.attrs.DrawableLoader;

public class CompanyAreaHolder {
    private final ImageView iconView;
    private final TextView titleView;

    public CompanyAreaHolder(CompanyAreaRowBinding binding) {
        iconView = binding.iconImage;
        titleView = binding.titleText;
    }

    public void bind(CompanyAreaInfo info) {
        titleView.setText(info.getName());

        if ( !TextUtils.isEmpty(info.getIcon()) ) {
            GlideUtils
                .getRequestManager(this.iconView.getContext().getApplicationContext())
                .load(ImageUrlUtils.buildImageUrl(info.getIcon(), "24x24"))
                .into(this.iconView);

            // Clears any tint left on a reused row by an earlier bind that took the fallback
            // branch, which tints the view.
            iconView.setColorFilter(null);
        } else {
            GlideUtils
                .getRequestManager(this.iconView.getContext().getApplicationContext())
                .load(DrawableLoader.getDrawable(iconView.getResources(), R.drawable.grouppickercell_icon_home, null))
                .into(iconView);

            iconView.setColorFilter(CommonUtils.accentColor);
        }
    }

    public static class CompanyAreaInfo {
        private final String name;
        private final String icon;

        public CompanyAreaInfo(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
