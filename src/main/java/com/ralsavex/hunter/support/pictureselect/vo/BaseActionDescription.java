package com.ralsavex.hunter.support.pictureselect.vo;

import androidx.annotation.Keep;

/**
 * Describes a change of an observed data set, handed to its observers.
 */
@Keep
public class BaseActionDescription {
}
