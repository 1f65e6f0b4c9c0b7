/*
 * Supplies chart colors: a fixed 21-color palette extended with random ones, plus helpers that
 * turn bracketed "r, g, b" text into "#RRGGBB" strings. Each getColorArray call makes new random
 * tail colors, so only the first 21 indices stay stable across calls.
 */
package com.dalvoto.manage.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChartColorArray {
  private static List<Integer> namesList=Arrays.asList(
    Color.rgb(25,120,242),
    Color.rgb(250,44,123),
    Color.rgb(71,197,47),
    Color.rgb(240,213,26),
    Color.rgb(255,102,0),
    Color.rgb(4,197,243),
    Color.rgb(225,80,247),
    Color.rgb(11,187,101),
    Color.rgb(250,67,67),
    Color.rgb(255,162,0),
    Color.rgb(252,46,153),
    Color.rgb(108,195,37),
    Color.rgb(50,170,239),
    Color.rgb(223,75,183),
    Color.rgb(247,88,40),
    Color.rgb(2,174,117),
    Color.rgb(155,80,247),
    Color.rgb(0,102,254),
    Color.rgb(255,130,38),
    Color.rgb(178,53,230),
    Color.rgb(0,153,78)

  );
  /**
   * Returns 321 colors: the 21 palette colors in order, then 300 random ones. Callers index it by
   * data set position.
   */
  public static int[] getColorArray(){
    List<Integer> colorList =new ArrayList<>();
    colorList.addAll(namesList);
    for (int j = 0; j < 300; j++) {
      colorList.add(getRandomColor());
    }
    
    int[]colors = new int[colorList.size()];
    for (int i = 0; i < colorList.size(); i++) {
      colors[i] = colorList.get(i);
    }
    return colors;
  }
  public static int getRandomColor(){
  Random rand = new Random();  
  int bigStart = 0;
  int smallStart = 0;
  int start = 0;
  // two random hex digits per channel
  for(int i = 0; i < 2; i++){
  bigStart = bigStart * 16 + rand.nextInt(16);
  
  smallStart = smallStart * 16 + rand.nextInt(16);
  
  start = start * 16 + rand.nextInt(16);
  
  }

  return Color.rgb(bigStart, smallStart, start);
  }
  /**
   * Gives the same 0 to 255 range per channel as getRandomColor. The padded hex strings are parsed
   * straight back to ints.
   */
  public static int getRandColorCode(){
    String r,g,b;
    Random random = new Random();
  
    r = Integer.toHexString(random.nextInt(256)).toUpperCase();
  
    g = Integer.toHexString(random.nextInt(256)).toUpperCase();
  
    b = Integer.toHexString(random.nextInt(256)).toUpperCase();
  
    r = r.length()==1 ? "0" + r : r ;
  
    g = g.length()==1 ? "0" + g : g ;
  
    b = b.length()==1 ? "0" + b : b ;
  return Color.rgb(Integer.parseInt(r, 16), Integer.parseInt(g, 16), Integer.parseInt(b, 16));
  }
  
  public static  String RGB2Hex(String rgbStr) {
    // Captures the text after the first opening parenthesis or bracket, up to the closing one.
    String regex = "(?<=[\\(|\\[])[^\\)|\\]]+";
    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(rgbStr);
    String result = null;
    if(m.find()) {
      result = m.group();
    }
    
    // The input must contain a bracketed group of three comma-separated integers. For example,
    // "rgb(255, 0, 16)" gives "#FF0010".
    String[] rgbArray = result.split(",");
    int r = Integer.parseInt(rgbArray[0].trim());
    int g = Integer.parseInt(rgbArray[1].trim());
    int b = Integer.parseInt(rgbArray[2].trim());
    
    return String.format("#%02X%02X%02X",r,g,b);
  }
  /**
   * Converts every bracketed group in order. A string with no groups gives an empty list.
   */
  public static List<String> RGBArray2HexArray(String rgbStr) {
    String regex = "(?<=[\\(|\\[])[^\\)|\\]]+";
    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(rgbStr);
    String result = null;
    List<String> results = new LinkedList<>();
    while(m.find()) {
      result = m.group();
      String[] rgbArray = result.split(",");
      int r = Integer.parseInt(rgbArray[0].trim());
      int g = Integer.parseInt(rgbArray[1].trim());
      int b = Integer.parseInt(rgbArray[2].trim());
      String str = String.format("#%02X%02X%02X", r, g, b);
      results.add(str);
    }
    return results;
  }
}
