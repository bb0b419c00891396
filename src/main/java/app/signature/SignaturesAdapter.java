/*
 * Shows Signature objects as RecyclerView rows built from ItemSignatureBinding and turns row
 * interactions into Listener calls for the presenter. Each bind gives the holder two click
 * handlers, one for document views and one for the download control, and also sets a whole-row
 * click. The download click and the row click both end in onSignatureClick.
 */
package app.signature;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.Signature;

import java.util.ArrayList;

import app.binding.ItemSignatureBinding;

public class SignaturesAdapter extends RecyclerView.Adapter {

	interface Listener {
		void onDocumentClick(Signature signature, DocumentTicket document);

		void onSignatureClick(Signature signature);
	}

	private final Listener listener;
	/**
	 * Raw list that setData replaces; items are cast to Signature when bound, so it must hold only
	 * Signature objects.
	 */
	private ArrayList signatures;

	public SignaturesAdapter(ArrayList signatures, Listener listener) {
		this.signatures = signatures;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return signatures.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		SignatureViewHolder vh = (SignatureViewHolder) viewHolder;
		Signature signature = (Signature) signatures.get(position);
		vh.bind(signature, view -> handleDocumentClick(signature, view), view -> handleDownloadClick(signature, view));
		vh.getItemView().setOnClickListener(view -> handleItemClick(signature, view));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ItemSignatureBinding binding = ItemSignatureBinding.inflate(inflater, parent, false);
		return new SignatureViewHolder(binding);
	}

	public void setData(ArrayList signatures) {
		this.signatures = signatures;
		// Rebinds every row, since no finer change information is kept.
		notifyDataSetChanged();
	}

	// The clicked document is carried in the view's tag
	private void handleDocumentClick(Signature signature, View view) {
		DocumentTicket document = (DocumentTicket) view.getTag();
		listener.onDocumentClick(signature, document);
	}

	/**
	 * Makes the same listener call as a row click, so both lead to the same signature action.
	 */
	private void handleDownloadClick(Signature signature, View view) {
		listener.onSignatureClick(signature);
	}

	private void handleItemClick(Signature signature, View view) {
		listener.onSignatureClick(signature);
	}
}
