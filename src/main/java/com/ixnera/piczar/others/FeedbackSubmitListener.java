/*
 * Validates and sends the feedback form. Name and message must both be non-blank; the first blank
 * one gets an error, and the dialog stays open. Otherwise it can write device details to a text
 * file in the app's external files directory. It then passes the name, rating and message to a
 * mail app through a send intent and closes the dialog.
 */
package com.ixnera.piczar.others;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ixnera.piczar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class FeedbackSubmitListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final FeedbackDialogListener feedbackDialogListener;

    FeedbackSubmitListener(FeedbackDialogListener feedbackDialogListener) {
        this.feedbackDialogListener = feedbackDialogListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        EditText name = (EditText) dialog.getCustomView().findViewById(R.id.name);
        String nameText = name.getText().toString();
        EditText description = (EditText) dialog.getCustomView().findViewById(R.id.description);
        String descriptionText = description.getText().toString();
        RatingBar ratingBar = (RatingBar) dialog.getCustomView().findViewById(R.id.rating);
        float rating = ratingBar.getRating();
        // Whitespace counts as empty, so a name of three spaces is rejected. The name is checked
        // first, so when both fields are blank only the name shows an error.
        if (nameText.trim().equals("")) {
            ((EditText) dialog.getCustomView().findViewById(R.id.name)).setError("Please Enter a name");
        } else if (descriptionText.trim().equals("")) {
            ((EditText) dialog.getCustomView().findViewById(R.id.description)).setError("Please Enter a message");
        } else {
            // Stays null when the box is unchecked or the write fails; in that case the mail goes
            // without an attachment.
            Uri DeviceInfoURI = null;
            if (((CheckBox) dialog.getCustomView().findViewById(R.id.deviceInfo)).isChecked()) {
                String deviceInfo = DeviceInfo.buildDeviceInfo(feedbackDialogListener.rateLaterListener.fragment.getActivity());
                try {
                    // The file is rewritten on every send, replacing earlier device details.
                    FileOutputStream out = new FileOutputStream(feedbackDialogListener.rateLaterListener.fragment.context.getExternalFilesDir(null) + "/DeviceInfo.txt");
                    out.write(deviceInfo.getBytes());
                    out.close();
                    DeviceInfoURI = Uri.fromFile(new File(feedbackDialogListener.rateLaterListener.fragment.context.getExternalFilesDir(null) + "/DeviceInfo.txt"));
                } catch (IOException e) {
                    ;
                }
            }
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("vnd.android.cursor.dir/email");
            String to[] = {"feedback@mail.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);

            if (DeviceInfoURI != null)
                emailIntent.putExtra(Intent.EXTRA_STREAM, DeviceInfoURI);

            // The rating is a float, so four stars give a subject ending in "Rated:4.0".
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, feedbackDialogListener.rateLaterListener.fragment.getString(R.string.app_name) + " : Feedback from " + nameText + ", Rated:" + rating);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Name: " + nameText + "\n" + "Rating: " + rating + "\n\n" + descriptionText);

            feedbackDialogListener.rateLaterListener.fragment.context.startActivity(emailIntent);
            // The dialog is closed only on this path, since auto-dismiss is off; the validation
            // branches keep the form open for correction.
            dialog.dismiss();
        }
    }
}
