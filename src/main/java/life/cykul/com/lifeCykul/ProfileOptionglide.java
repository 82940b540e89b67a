/*
 * Holds one shared Glide RequestOptions, built once in a static block, that loads at high priority
 * with a placeholder and a user-icon error image.
 */
package life.cykul.com.lifeCykul;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

public  class ProfileOptionglide {
    public static RequestOptions profile_myOptions;     //Glide

    static {
        profile_myOptions = new RequestOptions()        //Glide
                .error(R.drawable.ic_user)
                .placeholder(R.drawable.placeholder1)
                .priority(Priority.HIGH);
    }
}
