package com.gardavan.hifun.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The data part of a SingleData reply; its callers read only code and msg.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataItem {
}
