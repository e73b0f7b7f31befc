/*
 * Query parameters for port records: an agent id as a string, a port name and an Integer strategy,
 * each optional, stored as given, with plain getters and setters.
 */
package com.sytevo.intelligentparking.bean;

public class IrIotPortRecordFilter {
    private String agentId;
    private String portName;
    private Integer strategy;

    public String getAgentId() {
        return this.agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getPortName() {
        return this.portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public Integer getStrategy() {
        return this.strategy;
    }

    public void setStrategy(Integer strategy) {
        this.strategy = strategy;
    }
}
