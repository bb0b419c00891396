/*
 * Holds one person's form values and renders them as a multi-line summary. Name and last name are
 * kept non-null, while phone, email and avatar URL are stored as passed. Only the four person
 * fields carry FieldAnnotation; the avatar URL does not.
 */
package form.presenter;

import android.text.TextUtils;

import com.valtevel.brasarex.utils.CommonUtils;

import annotation.FieldAnnotation;

import item.BaseItem;
import formatting.SpanItem;

import java.util.ArrayList;
import java.util.List;

public class FormData extends BaseItem {

    @FieldAnnotation
    private String name;
    @FieldAnnotation
    private String lastName;
    @FieldAnnotation
    private String phone;
    @FieldAnnotation
    private String email;
    private String avatarUrl;

    public FormData(String name, String lastName, String phone, String email, String avatarUrl) {
        // Null name parts become empty strings, so getSummary can join them without printing null.
        this.name = name != null ? name : "";
        this.lastName = lastName != null ? lastName : "";
        this.phone = phone;
        this.email = email;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    @Override
    public CharSequence getSummary() {
        List<SpanItem> tokens = new ArrayList<>();

        // Add name and last name
        if (!TextUtils.isEmpty(this.name) || !TextUtils.isEmpty(this.lastName)) {
            tokens.add(new SpanItem((this.name + " " + this.lastName).trim(), true));
        }

        // add phone
        if (this.phone != null) {
            tokens.add(new SpanItem(this.phone, false));
        }

        // add email
        if (this.email != null) {
            tokens.add(new SpanItem(this.email, false));
        }

        return CommonUtils.buildBoldLines(tokens);
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getEmail() {
        return this.email;
    }

    public String getName() {
        return this.name;
    }
}
