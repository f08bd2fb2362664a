package com.galmeto.base.bean.luckystar;

import java.io.Serializable;

/**
 * One row of the lucky star list dialog; the row shows only its countdown.
 */
public class LuckyStarModel implements Serializable {
}
