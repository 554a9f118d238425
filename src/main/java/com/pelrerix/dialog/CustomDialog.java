/*
 * Builds a dialog from the pop layout, whose two text views act as the positive and negative
 * buttons. A caller chains the Builder setters and then calls create. create inflates the layout
 * into a CustomDialog with the dialgo style, labels each view from its stored text and hides a
 * view whose text is null. It also routes clicks on a labelled view to the stored DialogInterface
 * listener. The returned dialog is not shown until the caller calls show.
 */
package com.pelrerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrerix.bxaq.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Used by create to apply a style resource to the dialog's window.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        private String positiveButtonText;
        private String negativeButtonText;
        private String message;
        private String title;
        private View contentView;

        /**
         * The click handlers built in create read these fields when a click happens. A listener
         * replaced after create is therefore the one that runs, but only if a listener was already
         * set when create ran.
         */
        DialogInterface.OnClickListener positiveTextViewClickListener;
        DialogInterface.OnClickListener negativeTextViewClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // getText returns a CharSequence. The cast holds for plain string resources, but a
            // resource with styling markup comes back as a Spanned type and the cast throws
            // ClassCastException.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveTextViewClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeTextViewClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.dialgo);


            // Inflated with a null root, so the root's XML layout attributes are not turned into
            // layout parameters. addContentView supplies full width and wrap-content height
            // instead.
            View layout = inflater.inflate(R.layout.pop, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.phone_select))
                        .setText(positiveButtonText);
                // With text but no listener, the label is shown but no click handler is attached.
                // A click never dismisses the dialog by itself; the listener must call dismiss on
                // the dialog it receives.
                if (positiveTextViewClickListener != null) {
                    ((TextView) layout.findViewById(R.id.phone_select))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Passes the dialog and BUTTON_POSITIVE (-1), while the
                                    // negative view passes BUTTON_NEGATIVE (-2). One listener
                                    // shared by both views can therefore tell them apart.
                                    positiveTextViewClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.phone_select).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.photograph))
                        .setText(negativeButtonText);
                if (negativeTextViewClickListener != null) {
                    ((TextView) layout.findViewById(R.id.photograph))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeTextViewClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.photograph).setVisibility(
                        View.GONE);
            }
            // If both texts were null, both views are GONE and the dialog shows only the rest of
            // the pop layout.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
