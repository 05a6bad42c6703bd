/*
 * Builds the dialog that picks an operator and a circle before a plan list is shown. ask reads the
 * operators of type "Mobile" from the local database and the circles from JSONParser, and fills
 * two spinners with them. On "Show plans" it writes the chosen ids into the given fragment's
 * arguments and passes that fragment to the OnPlanSearch callback. isPlanList lets a caller decide
 * beforehand whether a screen class needs this step.
 */
package com.belnodex.paytech.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.belnodex.paytech.R;
import com.belnodex.paytech.pojo.MobileCircle;
import com.belnodex.paytech.pojo.OperatorList;
import com.belnodex.paytech.utils.ApplicationConstant;
import com.belnodex.paytech.utils.DBHelper;
import com.belnodex.paytech.utils.JSONParser;

import java.util.Arrays;
import java.util.List;

/**
 * Asks for the mobile operator and circle whose plans a plan list (RomingFragment, TwoGFragment,
 * ThreeeGFragment, SpecialFragment) shows, then hands that fragment, with them as its arguments
 * "operator" (the operator id) and "circleName", to the caller to show.
 */
public class PlanSearchDialog {

    /**
     * Matched by exact class through List.contains, so a subclass of one of these is not counted
     * as a plan list.
     */
    private static final List<Class<?>> PLAN_LISTS = Arrays.asList(
            RomingFragment.class, TwoGFragment.class, ThreeeGFragment.class, SpecialFragment.class);

    /**
     * Receives the fragment with its arguments already set; the caller decides how to display it.
     */
    public interface OnPlanSearch {
        void show(Fragment plans);
    }

    /** Whether the screen is a plan list that needs an operator and a circle. */
    public static boolean isPlanList(Class<?> screen) {
        return PLAN_LISTS.contains(screen);
    }

    public static void ask(Activity activity, String title, final Fragment plans, final OnPlanSearch onSearch) {
        final List<OperatorList> operators = new DBHelper(activity).fetchAllOperatorByType("Mobile");
        // With no mobile operators stored, a message is shown and no dialog opens, so show is
        // never called.
        if (operators.isEmpty()) {
            ApplicationConstant.DisplayMessageDialog(activity, title, "No mobile operators yet: log in again to load them.");
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_plan_search, null);
        final Spinner operatorSpinner = view.findViewById(R.id.spinnerOperator);
        final Spinner circleSpinner = view.findViewById(R.id.spinnerCircle);
        // ArrayAdapter displays each operator through its toString.
        operatorSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, operators));
        circleSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item,
                JSONParser.getCircleList(activity)));
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton("Show plans", (dialog, which) -> {
                    Bundle args = new Bundle();
                    // The selected position indexes the same list the adapter holds; for example,
                    // the third entry gives position 2 and operators.get(2).getOpId().
                    args.putString("operator", operators.get(operatorSpinner.getSelectedItemPosition()).getOpId());
                    // The selected circle item is cast to MobileCircle, so the list from
                    // getCircleList must hold MobileCircle objects.
                    args.putString("circleName", ((MobileCircle) circleSpinner.getSelectedItem()).getCircle());
                    // These keys, "operator" and "circleName", are the ones PlanTypeFragment reads
                    // in bindViews.
                    plans.setArguments(args);
                    onSearch.show(plans);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
