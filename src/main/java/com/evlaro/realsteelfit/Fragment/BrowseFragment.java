/*
 * Loads the exercise list for the Browse tab and puts it on screen. onCreateView clears the shared
 * workout-day selection and calls getCard. getCard posts the user id and the three filter
 * selections held in Constant through ServerCall.post. On success it stores the reply's three
 * param lists in Constant for the filter panel, turns each exercise into a string map and hands
 * the list to a new ForYouAdapter. exerciseRow builds the four base fields of each row.
 */
package com.evlaro.realsteelfit.Fragment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlaro.realsteelfit.Adapter.ForYouAdapter;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Browse tab: exercises filtered by the body parts, equipment and cardio ticked in
 * HomeActivity's filter panel. The reply's three param lists are kept in Constant.EXC_TYP1/2/3,
 * where that panel reads its boxes.
 */
public class BrowseFragment extends Fragment {
    RecyclerView recycler4U;
    View noNetwork;

    public BrowseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browse, container, false);
        recycler4U = rootView.findViewById(R.id.recycler4U);
        noNetwork = rootView.findViewById(R.id.noNetwork);
        // ForYouAdapter's day boxes write to this shared list.
        Constant.SELECTED_USER_WORKOUT_DAY = new ArrayList<>();
        // getCard runs only after both views are found, because its callback writes to recycler4U
        // and noNetwork.
        getCard();
        return rootView;
    }

    private void getCard() {
        HashMap<String, String> map = new HashMap<>();
        // A missing user_id is sent as an empty string rather than left out of the body.
        map.put("user_id", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("user_id", ""));
        // Each selection list is sent comma-joined, so a selection of 3 and 9 goes as "3,9" and an
        // empty selection goes as an empty string.
        map.put("body_type", TextUtils.join(",", Constant.SELECTED_USER_BODY_TYPE));
        map.put("equipment_type", TextUtils.join(",", Constant.SELECTED_USER_EQUIP_TYPE));
        map.put("cardio_type", TextUtils.join(",", Constant.SELECTED_USER_CARDIO_TYPE));
        ServerCall.post(getActivity(), "workouts/browse", map, (response, status) -> {
            // NO_WORKOUTS shows the empty-state view and leaves the recycler's current adapter in
            // place. Nothing in this class hides that view again on a later success.
            if (status.equals("NO_WORKOUTS")) {
                noNetwork.setVisibility(View.VISIBLE);
                return;
            }
            if (!status.equals("SUCCESS")) {
                ServerCall.showNetworkError(getActivity());
                return;
            }
            // These are written before exercise_list is parsed, so a JSONException further down
            // still leaves the new param lists in place. ServerCall catches any JSONException
            // thrown in this callback and shows the network error.
            Constant.EXC_TYP1 = response.getString("body_parts");
            Constant.EXC_TYP2 = response.getString("equipments");
            Constant.EXC_TYP3 = response.getString("cardio");
            // Kept as the raw string and copied unparsed into every row under USER_WORKOUTS.
            String user_workouts = response.getString("user_workouts");
            JSONArray array = new JSONArray(response.getString("exercise_list"));
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                HashMap<String, String> row = exerciseRow(array.getJSONObject(i));
                // The level goes under Constant.PARAMS, on top of exerciseRow's four fields.
                row.put(Constant.PARAMS, array.getJSONObject(i).getString("level"));
                row.put(Constant.USER_WORKOUTS, user_workouts);
                list.add(row);
            }
            // A fresh adapter per reply replaces the previous list as a whole.
            recycler4U.setAdapter(new ForYouAdapter(getActivity(), list));
        });
    }

    /** An exercise of a reply's exercise_list as a row for the exercise adapters. */
    public static HashMap<String, String> exerciseRow(JSONObject exercise) throws JSONException {
        HashMap<String, String> row = new HashMap<>();
        // getString throws on a missing key, so one exercise lacking any of these four fields
        // fails the whole reply.
        row.put(Constant.WORK_BROWSE_ID, exercise.getString("exercise_id"));
        row.put(Constant.WORK_BROWSE_NAME, exercise.getString("exercise_name"));
        row.put(Constant.WORK_BROWSE_IMG, exercise.getString("picture"));
        row.put(Constant.WORK_BROWSE_DURATION, exercise.getString("duration"));
        return row;
    }
}
