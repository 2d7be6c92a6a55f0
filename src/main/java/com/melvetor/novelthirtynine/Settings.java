/*
 * Runs the actions behind the settings entries of the navigation menu, each launching another app
 * or screen with an Intent started from the Main activity. The constructor loads the description,
 * policy link, page URL, page id and publisher link from string resources into static fields, and
 * each new instance overwrites them. doAction maps entry ids to actions. The store, policy and
 * publisher actions retry with a web link or a chooser when no app handles the first Intent.
 */
package com.melvetor.novelthirtynine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

//customized class to do actions from navigation bar submens(setting)
public class Settings {
    private static String FACEBOOK_URL;
    private static String FACEBOOK_PAGE_ID;
    private static String description;
    private static String privacyPolicy;
    private static String devoloperAccount;
    /**
     * The context passed to the constructor must be the Main activity, or the cast throws
     * ClassCastException.
     */
    Main main;
    public Settings(Context context){
        main=(Main)context;
        description=main.getResources().getString(R.string.description);
        privacyPolicy=main.getResources().getString(R.string.pri_policy);
        FACEBOOK_URL=main.getResources().getString(R.string.fb_url);
        FACEBOOK_PAGE_ID=main.getResources().getString(R.string.fb_page_id);
        devoloperAccount=main.getResources().getString(R.string.dev_account);
    }
    //runs the action that belongs to the given settings entry
 public void doAction(int id) {
        // Ids 3 and 5 both open the store page, 2 shares, 4 opens the policy link and 6 the page
        // link. Any other id does nothing.
        switch (id) {
            case 2:
                shareApp();
                break;
            case 3:
                goPlayStore();
                break;
            case 4:
                goToPrivacyPolicy();
                break;
            case 5:
                goPlayStore();
                break;
            case 6:
                goToFacebookPage();
                break;

        }

    }
    //open the app page in play store
    public void goPlayStore() {
        // Tries the store app's market URI first. If no activity handles it, startActivity throws
        // ActivityNotFoundException and the web URL is opened instead.
        try {
            Uri uri = Uri.parse("market://details?id=" + main.getPackageName());
            Intent j = new Intent(Intent.ACTION_VIEW, uri);
            main.startActivity(j);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.melvetor/store/apps/details?id=" + main.getPackageName());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            main.startActivity(i);
        }
    }
    // customized share content
    public void shareApp() {
        // Any exception from building the intent or starting the chooser is caught and dropped, so
        // a failed share shows nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "استمتع بأجمل الروايات ");
            // The message is the description, then the app name, then the store link with this
            // package name.
            String shareMessage = "\n" + description + main.getResources().getString(R.string.app_name) + "\n\n";
            shareMessage = shareMessage + "https://play.google.melvetor/store/apps/details?id=" + main.getPackageName() + " \n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            main.startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
        }
    }

    //goes to privacy policy web_link website
    public void goToPrivacyPolicy() {
        // If no default handler is found, the same VIEW intent is started again wrapped in a
        // chooser with no title.
        try {
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicy)));

        } catch (
                ActivityNotFoundException anfe) {
            main.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicy)), null));
        }
    }

    /**
     * Uses the same fallback as goToPrivacyPolicy, with the publisher link.
     */
    public void goToDevoloperPublisher() {
        try {
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(devoloperAccount)));

        } catch (
                ActivityNotFoundException anfe) {
            main.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(devoloperAccount)), null));
        }
    }

    // go to facebook page
    public void goToFacebookPage() {
        // Opens whichever link getFacebookPageURL picks, based on whether the named app package is
        // installed.
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = getFacebookPageURL(main);
        facebookIntent.setData(Uri.parse(facebookUrl));
        main.startActivity(facebookIntent);

    }

    //get page id and url
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("melvetor.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }
}
