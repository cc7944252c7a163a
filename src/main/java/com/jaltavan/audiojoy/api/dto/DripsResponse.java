/*
 * Wraps the drips list; drips stays null when the JSON has no such field.
 */
package com.jaltavan.audiojoy.api.dto;

import java.util.List;

public class DripsResponse {

    private List<Drip> drips;

    public List<Drip> getDrips() {
        return drips;
    }
}
