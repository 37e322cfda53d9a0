/*
 * Plain data holder pairing a title with a list of StepOneInfo entries.
 */
package com.ralsavex.hunter.bussiness.check.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HelpInfo {
    public List<StepOneInfo> body;
    public String title;
}
