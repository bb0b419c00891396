/*
 * Shows a chat message's shared contact as a tinted icon with its name and phone number. A tap
 * anywhere on the view opens the system's new-contact editor, prefilled with those two values. The
 * layout is inflated and filled once, in the constructor.
 */
package app.chat.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.ChatContactBinding;

import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.utils.CommonUtils;

/**
 * View for contact type chat messages.
 * Displays contact information and allows adding to phone contacts.
 */
public class ContactChatView extends LinearLayout {

    private MsgChat message;

    /**
     * Constructor for ContactChatView.
     * 
     * @param context The application context
     * @param message The MsgChat object to be displayed
     */
    public ContactChatView(Context context, MsgChat message) {
        super(context);
        // message must be set before setupViews, because setupViews reads it.
        this.message = message;
        setupViews();
    }

    private void addToContacts() {
        // Opens the contacts app's insert screen; nothing is saved until the user confirms there.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, message.getContact().getName());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, message.getContact().getPhone());
        getContext().startActivity(intent);
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // Passing true attaches the inflated layout directly to this LinearLayout as its child.
        ChatContactBinding binding = ChatContactBinding.inflate(inflater, this, true);
        binding.contactIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.contactName.setText(message.getContact().getName());
        binding.contactPhone.setText(message.getContact().getPhone());
        // The listener is on this view rather than on a child, so taps on the name or phone text
        // also reach it unless a child consumes them.
        setOnClickListener(this::onContactClick);
    }

    private void onContactClick(View v) {
        addToContacts();
    }
}
