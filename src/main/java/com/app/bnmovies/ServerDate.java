/*
 * Fetches the year, month and day from a remote date service and joins them as a dash-separated
 * year-month-day string, padding a one-digit month or day with a leading zero.
 */
package com.app.bnmovies;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerDate
{

    String WEBPOST, sYear, sMonth, sDay, sDate;
    JSONObject    JSONREPONSE;

    public String GetDate()
    {
        try {
                WEBPOST = HttpRequest.Get(WebServices.SERVERDATE, "user_content_key","YOUR_USER_CONTENT_KEY","lib","YOUR_SCRIPT_LIB_ID");
                JSONREPONSE = new JSONObject(WEBPOST);
                sYear = JSONREPONSE.getString("year");

                sMonth = JSONREPONSE.getString("month");
                // A month of "3" becomes "03", so month and day are always two characters.
                if (sMonth.length()==1)
                {
                    sMonth = "0".concat(sMonth);
                }
                sDay = JSONREPONSE.getString("day");
                if (sDay.length()==1)
                {
                    sDay = "0".concat(sDay);
                }

                sDate = sYear.concat("-").concat(sMonth).concat("-").concat(sDay);
            }
        catch (ExecutionException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // On any caught failure sDate keeps its previous value: null on the first call, otherwise
        // the date from the last successful call.
        return sDate;
    }



}
