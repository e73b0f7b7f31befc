/*
 * A data-binding observable base that carries one agent id string through a plain getter and
 * setter.
 */
package com.sytevo.intelligentparking.bean;

import android.databinding.BaseObservable;

public class BaseVO extends BaseObservable {
    private String agentId;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
