/*
 * Holds app-wide string keys for the HashMap rows and extras passed between screens, base paths
 * for uploaded images, and a few mutable static values shared as global state. A row written under
 * one key can only be read back with that same string, so writers and readers must use the same
 * constant. Fields without final can be reassigned from anywhere. The ArrayList fields other than
 * OPIONS start as null until some code assigns them.
 */
package com.evlaro.realsteelfit.Helper;

import java.util.ArrayList;

public class Constant {
    public static final String GOAL_NAME = "GOAL_NAME";
    public static final String GOAL_ID = "GOAL_ID";
    public static final String HEALTH_NAME = "HEALTH_NAME";
    public static final String HEALTH_ID = "HEALTH_ID";
    //workout
    public static final String WORK_BROWSE_ID = "WORK_BROWSE_ID";
    public static final String WORK_BROWSE_NAME = "WORK_BROWSE_NAME";
    public static final String WORK_BROWSE_IMG = "WORK_BROWSE_IMG";
    public static final String WORK_BROWSE_DURATION = "WORK_BROWSE_DURATION";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public final static String SHARED_PREF = "ah_firebase";
    /**
     * These lists start as null, so code that reads them needs an assignment to have run first.
     */
    public static ArrayList<Integer> SELECTED_USER_EQUIP_TYPE;
    public static ArrayList<Integer> SELECTED_USER_WORKOUT_DAY;
    public static ArrayList<Integer> SELECTED_USER_CARDIO_TYPE;
    public static ArrayList<Integer> SELECTED_USER_BODY_TYPE;
    //exc
    public final static String EXC_IMG_URL = "https://gym-app.example/app/uploads/exercise_image/";
    public final static String GOAL_IMG_URL = "https://gym-app.example/app/uploads/goal_image/";
    public final static String PRO_IMG_URL = "https://gym-app.example/app/uploads/profile_img/";
    public final static String REC_IMG_URL = "https://gym-app.example/app/uploads/recipe_img/";
    public final static String TESTI_IMG_URL = "https://gym-app.example/app/uploads/testimonial/";
    public final static String GOAL_IMG = "GOAL_IMG";
    public final static String GOAL_DESC= "GOAL_DESC";

    /**
     * These keys are not final, so an assignment anywhere would change the key that every later
     * reader uses.
     */
    public static String TESTI_TITLE = "TESTI_TITLE";
    public static String TESTI_DESC = "TESTI_DESC";
    public static String TESTI_PIC = "TESTI_PIC";
    public static String TESTI_DATE = "TESTI_DATE";
    public static String EX_ID = "EX_ID";
    public static String MSG_PIC = "MSG_PIC";
    public static String MSG_FNAME = "MSG_FNAME";
    public static String MSG_DATE = "MSG_DATE";
    public static String EXC1 = "EXC1";
    public static String EXC2 = "EXC2";
    public static String EXC_TYP1 = "";
    public static String EXC_TYP2 = "";
    public static String EXC_TYP3 = "";
    public static String REPS = "REPS";
    public static String SETS = "SETS";
    public static String WEIGHT = "WEIGHT";
    public static String MSG = "MSG";
public static String TIME_SCORE="TIME_SCORE";
   //calore
    public static String CALORE="0";
//menu oprion
    public static ArrayList<Integer> OPIONS =new ArrayList<>();
//Selected Week
    public static String SELECTED_GOAL="SELECTED_GOAL";
    public static String SELECTED_WEEK="SELECTED_WEEK";
    public static String SELECTED_HEALTH="SELECTED_HEALTH";
    //user selected goal
    public static String USER_SELECTED_GOAL="USER_SELECTED_GOAL";
    public static String USER_WORKOUTS="USER_WORKOUTS";
    /**
     * Starts as null, unlike OPIONS, which is created as an empty list when the class loads.
     */
    public static ArrayList<Integer> USER_SELECTED_HEALTH;
    //To ID
    public static String TO_ID="TO_ID";
    //food
    public static String FOOD_NAME="FOOD_NAME";
    public static String FOOD_CALORIE="FOOD_CALORIE";
    public static String TOTAL_CALORIE="TOTAL_CALORIE";
    public static String USR_CALORIE="USR_CALORIE";
    public static String WEEK="WEEK";
public static String DATES="DATES";
    public static String VEG="";
    public static String SAUS="";
    public static String EGG="";
    public static String TIMING="";
    /**
     * My_Workout_Fragment sends this as the limit field; it is a string because the request bodies
     * there are built from string maps.
     */
    public static String LIMIT="10";
    public static String USER_SELECTED_WEEK="USER_SELECTED_WEEK";
    public static String FOOD_ID="FOOD_ID";
    //param
    public static final String PARAMS="PARAMS";
    public static String PARAM_ID="PARAM_ID";
    public static String PARAM_NAME="PARAM_NAME";
}
