/*
 * Validates the feedback form and hands it to an email app. Name and message must be non-blank;
 * the first blank field gets an error and the dialog stays open, since auto-dismiss is off. When
 * the device-info box is ticked, a text report is written to the app's external files directory
 * and attached. If that write fails, the email goes out without it, and the dialog closes only
 * after the send intent is started.
 */
package com.ixnera.piczar.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ixnera.piczar.R;
import com.ixnera.piczar.others.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class FeedbackSubmitListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final FeedbackDialogListener feedbackListener;

    FeedbackSubmitListener(FeedbackDialogListener feedbackListener) { this.feedbackListener = feedbackListener; }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {

                    // All three fields are read up front. The rating is a float, so a 4-star
                    // rating prints as 4.0 in the subject and body.
                    String name = ((EditText) dialog.getCustomView().findViewById(R.id.name)).getText().toString();
                    String message = ((EditText) dialog.getCustomView().findViewById(R.id.description)).getText().toString();
                    float rating = ((RatingBar)dialog.getCustomView().findViewById(R.id.rating)).getRating();

                    // trim() makes a name of only spaces count as empty. Only one error is shown
                    // per tap, and the name is checked first.
                    if (name.trim().equals("")) {
                        ((EditText)dialog.getCustomView().findViewById(R.id.name)).setError("Please Enter a name");
                    } else if (message.trim().equals("")) {
                        ((EditText)dialog.getCustomView().findViewById(R.id.description)).setError("Please Enter a message");
                    } else {
                        Uri path=null;
                        if(((CheckBox)dialog.getCustomView().findViewById(R.id.deviceInfo)).isChecked()) {
                            String deviceInfo = DeviceInfo.buildDeviceInfo(feedbackListener.rateLaterListener.preview);
                            FileOutputStream fileOutputStream;
                            try {
                                // The same DeviceInfo.txt is overwritten on each submit, so it
                                // holds only the latest report.
                                fileOutputStream = new FileOutputStream(feedbackListener.rateLaterListener.preview.getExternalFilesDir(null) + "/DeviceInfo.txt");
                                fileOutputStream.write(deviceInfo.getBytes());
                                fileOutputStream.close();
                                path = Uri.fromFile(new File(feedbackListener.rateLaterListener.preview.getExternalFilesDir(null) + "/DeviceInfo.txt"));
                            } catch (IOException e) {
                                // A failed write leaves path null, and the check below then skips
                                // the attachment instead of aborting the send.
                                path=null;
                            }
                        }
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("vnd.android.cursor.dir/email");
                        String to[] = {"feedback@mail.example"};
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);

                        if(path!=null)
                            emailIntent.putExtra(Intent.EXTRA_STREAM, path);
                        // With name X and a rating of 4, the subject ends in "Feedback from X,
                        // Rated:4.0".
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, feedbackListener.rateLaterListener.preview.getString(R.string.app_name) + " : Feedback from " + name + ", Rated:" + rating);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Name: " + name + "\nRating: " + rating + "\n\n" + message);

                        feedbackListener.rateLaterListener.preview.startActivity(emailIntent);
                        dialog.dismiss();
                    }
    }
}
