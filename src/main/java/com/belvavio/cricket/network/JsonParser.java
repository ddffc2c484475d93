/*
 * Turns JSON response strings from the cricket API into model objects, with one static method per
 * response type. Each method builds a fresh Gson and maps fields by name or by @SerializedName.
 */
package com.belvavio.cricket.network;

import com.belvavio.cricket.data.fullcommantary.FullComm;
import com.belvavio.cricket.data.fullscore.FullScoreCard;
import com.belvavio.cricket.data.livematches.LiveMatches;
import com.belvavio.cricket.data.miniscore.MiniScoreCard;
import com.belvavio.cricket.data.overbyover.Commline;
import com.belvavio.cricket.data.pointtable.PointData;
import com.belvavio.cricket.data.pointtable.Series;
import com.belvavio.cricket.data.ranking.Ranking;
import com.belvavio.cricket.data.records.Record;
import com.belvavio.cricket.data.schedule.Schedule;
import com.belvavio.cricket.data.seriesstats.SeriesStatMain;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Json Parser class for Cricket Api
 */
public class JsonParser {
    /**
     * Every method here sets this to a new Gson before parsing, so no Gson configuration carries
     * over from one parse to the next.
     */
    private static Gson gson;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException for malformed JSON;
     * the same holds for every parse method here.
     */
    public static LiveMatches parseLiveMatches(String result) {
        gson = new Gson();
        return gson.fromJson(result, LiveMatches.class);
    }

    public static MiniScoreCard parseMiniScoreCard(String response) {
        gson = new Gson();
        return gson.fromJson(response, MiniScoreCard.class);
    }

    public static FullScoreCard parseFullScoreCard(String response) {
        gson = new Gson();
        return gson.fromJson(response, FullScoreCard.class);
    }

    public static Schedule parseSchedule(String response) {
        gson = new Gson();
        return gson.fromJson(response, Schedule.class);
    }

    public static Series parseSeries(String response) {
        gson = new Gson();
        return gson.fromJson(response, Series.class);
    }

    public static PointData parsePointData(String response) {
        gson = new Gson();
        return gson.fromJson(response, PointData.class);
    }

    public static SeriesStatMain parseSeriesStats(String response) {
        gson = new Gson();
        return gson.fromJson(response, SeriesStatMain.class);
    }

    public static Ranking parseRanking(String response) {
        gson = new Gson();
        return gson.fromJson(response, Ranking.class);
    }

    public static Record parseRecord(String response) {
        gson = new Gson();
        return gson.fromJson(response, Record.class);
    }

    /**
     * The response must be a top-level JSON array; the TypeToken keeps the Commline element type,
     * which List.class alone would lose to erasure.
     */
    public static List<Commline> parseCommlines(String response) {
        gson = new Gson();
        Type commlineType = new TypeToken<List<Commline>>() {
        }.getType();
        return gson.fromJson(response, commlineType);
    }

    /**
     * Maps the NoOfFiles and fileno keys through FullComm's annotations and the commlines key by
     * field name.
     */
    public static FullComm parseFullComm(String response) {
        gson = new Gson();
        return gson.fromJson(response, FullComm.class);
    }
}
