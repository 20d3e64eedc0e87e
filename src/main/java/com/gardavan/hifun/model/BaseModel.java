/*
 * Base for parsed models; Jackson skips any JSON key that has no matching field.
 */
package com.gardavan.hifun.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseModel {
}
