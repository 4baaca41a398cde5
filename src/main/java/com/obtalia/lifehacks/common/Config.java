/*
 * Holds app-wide strings: advertising identifiers, the preference key name ADS_COUNT, and the
 * display names of the tip categories.
 */
package com.obtalia.lifehacks.common;

public class Config {

    /**
     * These fields are public static but not final, so any code can reassign them at run time and
     * every reader sees the change.
     */
    public static String ADS_ID = "ca-app-pub-0000000000000000~0000000000";
    public static String ADS = "ca-app-pub-0000000000000000/0000000000";
    public static String ADS_COUNT = "ADS_COUNT";

    //Category
    public static String TIP = "Life Tips";
    public static String FOOD = "Food & Drinks";
    public static String MONEY = "Money Savers";
    public static String HEALTH = "Health & Fitness";
    public static String DAILY = "Daily-life Solutions";
    public static String SURVIVAL = "Survival";
    public static String PARTY = "Party Hacks";
    public static String TECH = "Technology Tricks";
    public static String BRAINY = "Brainy";
    public static String EXTRAS = "Extras";
}
