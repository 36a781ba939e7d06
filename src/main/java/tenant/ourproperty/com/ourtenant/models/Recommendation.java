package tenant.ourproperty.com.ourtenant.models;

import android.content.Context;

import tenant.ourproperty.com.ourtenant.common.Common;

/** Singleton over the recommendation table: advice shown for an area and problem. */
public class Recommendation extends TableModel {
    private static final Recommendation ourInstance = new Recommendation();

    public static Recommendation getInstance() {
        return ourInstance;
    }

    private Recommendation() {
        super("recommendation", "rowid", "recommendation", "recommendation",
                "area_id", "problem_id", "recommendation", "recommendation_zh", "recommendation_vi");
    }

    /** The recommendation for the area and problem in the app's language, "" when there is none. */
    public String getRecommendation(Context context, int areaId, int problemId) {
        String column = Common.APP_LANGUAGE.equals("") ? "recommendation" : "recommendation_" + Common.APP_LANGUAGE;
        return getValue(context, column, "area_id=? and problem_id=?", String.valueOf(areaId), String.valueOf(problemId));
    }
}
