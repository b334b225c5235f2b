/*
 * Shows a rate-the-app dialog on every frequency-th launch, counting launches in ReviewPrefs.
 * Callers build it with newInstance, which copies the app name and frequency into the arguments,
 * and then call showIfDue once per launch. That call checks the next count, shows the dialog if it
 * is due and allowed, and stores the incremented count. Never and Review turn the prompt off,
 * Review also opens the store, and each button notifies the optional ReviewListener first.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;
import com.norvozo.freeup.space.turbo.speed.gamebooster.market.MarketUtil;
import com.norvozo.freeup.space.turbo.speed.gamebooster.prefs.ReviewPrefs;

public class ReviewDialogFragment extends BaseListenerFragment<ReviewDialogFragment.ReviewListener> {

	public String appName;
	public int frequency;

	/**
	 * The values go into the fields and also into the arguments, because onCreateDialog reloads
	 * them from the bundle when the framework recreates the fragment.
	 */
	public static ReviewDialogFragment newInstance(final String appName, final int frequency) {
		ReviewDialogFragment dialog = new ReviewDialogFragment();
		dialog.appName = appName;
		dialog.frequency = frequency;
		Bundle args = new Bundle();
		args.putString("key_app_name", appName);
		args.putInt("key_frequency", frequency);
		dialog.setArguments(args);
		return dialog;
	}

	public static ReviewDialogFragment newInstanceDefaultFrequency(final String appName) {
		return newInstance(appName, 4);
	}

	private boolean shouldShowReview(final Context context) {
		SharedPreferences preferences = ReviewPrefs.getPreferences(context);
		// Tests the count this launch will have, which is the value incrementLaunchCount writes.
		// For example, a stored count of 7 with frequency 4 gives 8, and 8 % 4 == 0, so the dialog
		// is due if it is still allowed. Frequency must be nonzero, or the modulo throws
		// ArithmeticException.
		int launchCount = ReviewPrefs.getLaunchCount(preferences) + 1;
		boolean allowReviewDialog = ReviewPrefs.isReviewDialogAllowed(preferences);
		return launchCount % frequency == 0 && allowReviewDialog;
	}

	private void incrementLaunchCount(final Context context) {
		SharedPreferences preferences = ReviewPrefs.getPreferences(context);
		int launchCount = ReviewPrefs.getLaunchCount(preferences) + 1;
		SharedPreferences.Editor editor = preferences.edit();
		ReviewPrefs.setLaunchCount(editor, launchCount);
		editor.apply();
	}

	private void openPlayStore(final Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketUtil.getMarketUrl(context)));
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
			// If the market URL cannot be built, or no store app can open it, the store is not
			// opened and the dialog is already dismissed.
			e.printStackTrace();
		}
	}

	public void setRatePromptEnabled(final Context context, final boolean enabled) {
		SharedPreferences preferences = ReviewPrefs.getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		ReviewPrefs.setReviewDialogAllowed(editor, enabled);
		editor.apply();
	}

	public boolean showIfDue(final Context context, final FragmentManager manager, final String tag) {
		// This check must come before incrementLaunchCount, because both read the stored count and
		// add one; in the other order it would test the following launch.
		boolean shouldShowReview = shouldShowReview(context);
		if (shouldShowReview) {
			super.show(manager, tag);
		}
		incrementLaunchCount(context);
        return shouldShowReview;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args;
		// A fresh dialog reads its arguments, while a recreated one reads the state that
		// onSaveInstanceState wrote under the same two keys.
		if (savedInstanceState == null) {
			args = getArguments();
			appName = args.getString("key_app_name");
		} else {
			args = savedInstanceState;
			appName = savedInstanceState.getString("key_app_name");
		}
		frequency = args.getInt("key_frequency");

		Dialog dialog = new Dialog(getActivity());

		// The title feature is requested before setContentView, since Android requires window
		// features to be requested before content is added.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.dialog_review);

		// Because the dialog can't be cancelled, only the three buttons close it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		AppCompatTextView title = (AppCompatTextView) dialog.findViewById(R.id.text_title);
		title.setText(getString(R.string.review_title, appName));

		AppCompatButton button_never = (AppCompatButton) dialog.findViewById(R.id.button_never);
		button_never.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onNeverClicked();
				}
				dismiss();
				// Disabling the prompt stops later showIfDue calls from showing the dialog,
				// because shouldShowReview requires the allowed flag.
				setRatePromptEnabled(getActivity(), false);
			}
		});

		AppCompatButton button_review = (AppCompatButton) dialog.findViewById(R.id.button_review);
		button_review.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onReviewClicked();
				}
				dismiss();
				setRatePromptEnabled(getActivity(), false);
				// The store is opened after dismissal, using getActivity() as the context.
				openPlayStore(getActivity());
			}
		});

		AppCompatButton button_later = (AppCompatButton) dialog.findViewById(R.id.button_later);
		button_later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onLaterClicked();
				}
				// Later only dismisses and leaves the prompt enabled, so it returns on the next
				// launch whose count is a multiple of frequency.
				dismiss();
			}
		});

		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These are the values onCreateDialog reads when savedInstanceState is non-null.
		outState.putString("key_app_name", appName);
		outState.putInt("key_frequency", frequency);
	}

	/**
	 * Each callback fires on a button press before the dialog dismisses, and it is skipped when no
	 * listener is set.
	 */
	public interface ReviewListener {
		void onNeverClicked();

		void onReviewClicked();

		void onLaterClicked();
	}

}
