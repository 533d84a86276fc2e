/*
 * Keeps a player's nickname in the private "Game" SharedPreferences file and uploads that player's
 * score as JSON to a remote endpoint. A caller stores the name with registerUser, sets the points
 * with setPointsScores, then calls uploadScore, which hands a snapshot of nickname, game ID and
 * points to a PostUploadScoreThread so the HTTP POST runs off the calling thread. Each upload
 * carries a verification field, the MD5 hex of a fixed prefix joined with the game ID, nickname
 * and points, computed by MD5 and convertToHex. Hashing and network failures are only logged.
 */
package com.syvitra;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.VELLALOR.DSL;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ScoresOnlineManager 
{

    /**
     * Both values are read once, when the single instance is built.
     */
    private final String BASE_URL = DSL.getDsl().scoresURl;
    private final String GAME_ID = DSL.getDsl().gameID;
    private static ScoresOnlineManager instance=null;
    private Context context;
    /**
     * Points for the next upload; 0 until setPointsScores is called.
     */
    private int pointsScores=0;

    private ScoresOnlineManager(Context current)
    {
        this.context = current;
    }

    /**
     * Keeps the context from the first call; contexts passed on later calls are ignored.
     */
    public static ScoresOnlineManager getInstance(Context current)
    {
        if(instance==null)
            instance = new ScoresOnlineManager(current);

        return instance;
    }

    /**
     * True when a non-empty userName is stored; a missing key reads as the default "" and gives
     * false.
     */
    public boolean checkUser(){
        boolean flag=false;
        SharedPreferences preferences = context.getSharedPreferences("Game", context.MODE_PRIVATE);
        String prefUserName = preferences.getString("userName", ""); 



        if(prefUserName.equals(""))
            flag=false;
        else
            flag=true;

        return flag;
    }

    /**
     * Returns "" when no name has been registered.
     */
    public String getSaveUserInPreferences(){
        String prefUserName="";
        SharedPreferences preferences = context.getSharedPreferences("Game", context.MODE_PRIVATE);
        prefUserName = preferences.getString("userName", "");
        return prefUserName;
    }

    /**
     * commit() writes the name before returning; the method returns true whatever commit reports.
     */
    public boolean registerUser(String username)
    {
        Log.v("Registrado","Es:"+username);
        SharedPreferences settings = context.getSharedPreferences("Game", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userName", username);
        editor.commit();
        return true;
    }

    /**
     * Nickname and points are captured here, so a later setPointsScores does not change an upload
     * already started; with no registered name the nickname sent is "".
     */
    public void uploadScore()
    {
        String nickName="";
        String game=GAME_ID;
        String url=BASE_URL;

        url+="/scores.json";

        try{
            SharedPreferences preferences = context.getSharedPreferences("Game", context.MODE_PRIVATE);
            nickName = preferences.getString("userName", "");

            Log.v("Lo datos son", "ID:"+game+"URL"+BASE_URL);
            new Thread(new PostUploadScoreThread(url,nickName,game,String.valueOf(getPointsScores()))).start();
        }
        catch(Exception ex)
        {
            Log.v("Exception en uploadScore","Es"+ex.getMessage());
        }
    }


    /**
     * Hashes the ISO-8859-1 bytes of the input; the 16-byte digest becomes 32 lowercase hex
     * characters.
     */
    public static String MD5(String md5) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
        byte[] array = md.digest(md5.getBytes("iso-8859-1"));
        return convertToHex(array);
    }

    /**
     * Writes each byte as two lowercase hex digits, high half first; the do-while runs twice
     * because two_halfs++ < 1 is true only on its first test.
     */
    private static String convertToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // The mask after the unsigned shift keeps just the high nibble even for negative
            // bytes: byte 0xA3 widens to 0xFFFFFFA3, shifts to 0x0FFFFFFA and masks to 10,
            // printing 'a'; the low nibble 3 then prints '3'.
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = data[i] & 0x0F;
            } while(two_halfs++ < 1);
        }
        return buf.toString();
    }


    /**
     * Posts one score on the calling thread, nesting user, game_identify, points and verification
     * under a top-level score object; the URL is built from BASE_URL and the response body is read
     * and discarded.
     */
    public boolean postUploadScore(String url,String nickName,String game,String points){
        boolean exitValue = false;

        url=BASE_URL;
        url+="/scores.json";

        Log.v("Uploading Score...", "Puntos:"+points);

        // Verification input is the fixed prefix followed by game, nickName and points in that
        // order; changing the order or any part changes the hash.
        String text = "SCORE_SECRET"+"GAME"+game+nickName+points;

        try{
            text = MD5(text);

            String texte = "SCORE_SECRETGAMEtest.mario.gametester@mail.example300";

            Log.v("TExt de tester","Es:"+MD5(texte));
        }
        catch(Exception ex)
        {
            Log.v("Exception MD5","Es:"+ex.getMessage());
        }


        try{
            HttpClient client = new DefaultHttpClient();

            HttpPost post = new HttpPost(url);
            post.setHeader("content-type", "application/json");

            JSONObject jsonParm1 = new JSONObject();
            jsonParm1.put("user", nickName);
            jsonParm1.put("game_identify", game);
            jsonParm1.put("points", points);
            jsonParm1.put("verification", text);


            JSONObject jsonParm2 = new JSONObject();
            jsonParm2.put("score", jsonParm1);

            Log.v("Llamada","ES:"+jsonParm2.toString());

            StringEntity entity = new StringEntity(jsonParm2.toString());
            post.setEntity(entity);

            HttpResponse resp = client.execute(post);
            EntityUtils.toString(resp.getEntity());
        }
        catch(Exception ex)
        {
            Log.v("Error","Ex: "+ex.getMessage());
        }

        return exitValue;
    }

    public int getPointsScores() {
        return pointsScores;
    }

    public void setPointsScores(int pointsScores) {
        Log.v("Estableciento pointsScores","pointsScores:"+pointsScores);
        this.pointsScores = pointsScores;
    }

    /**
     * Carries the values captured by uploadScore to a background thread; run() posts the same
     * structure as postUploadScore but names the user field user_name.
     */
    class PostUploadScoreThread implements Runnable
    {
        String t_url;
        String t_nickName;
        String t_game;
        String t_points;

        public PostUploadScoreThread(String url,String nickName,String game,String points){
            t_url = url;
            t_nickName = nickName;
            t_game = game;
            t_points = points;
        }

        @Override
        public void run(){
            Log.v("Thread Run2","Thread Run");

            try{
                // The URL is rebuilt here from BASE_URL plus /scores.json.
                String url=BASE_URL;
                url+="/scores.json";

                Log.v("Uploading Score...", "Puntos:"+t_points);

                // Same hash input order as postUploadScore: prefix, game, nickname, points.
                String text = "SCORE_SECRET"+"GAME"+t_game+t_nickName+t_points;
                text = MD5(text);

                String texte = "SCORE_SECRETGAMEtest.mario.gametester@mail.example300";

                Log.v("TExt de tester","Es:"+MD5(texte));

                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(url);
                post.setHeader("content-type", "application/json");
                JSONObject jsonParm1 = new JSONObject();
                jsonParm1.put("user_name", t_nickName);
                jsonParm1.put("game_identify", t_game);
                jsonParm1.put("points", t_points);
                jsonParm1.put("verification", text);


                JSONObject jsonParm2 = new JSONObject();
                jsonParm2.put("score", jsonParm1);

                Log.v("Llamada","ES:"+jsonParm2.toString());

                StringEntity entity = new StringEntity(jsonParm2.toString());
                post.setEntity(entity);

                // The response is read to its end and discarded; any failure in hashing, JSON
                // building or the network lands in the catch below.
                HttpResponse resp = client.execute(post);
                EntityUtils.toString(resp.getEntity());
            }
            catch(Exception ex)
            {
                Log.v("Error POST","Ex: "+ex.getMessage());
            }
        }
    }

}
