package com.dortefen.ralsavex.dao;

/** A rule linking parameter values, stored in PARAMS_RULE. */
public class ParamsRule {

    private String cateId;
    private String paramRules;
    private int ruleType;
    private String relation;

    public ParamsRule() {
    }

    public ParamsRule(String cateId, String paramRules, int ruleType, String relation) {
        this.cateId = cateId;
        this.paramRules = paramRules;
        this.ruleType = ruleType;
        this.relation = relation;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getParamRules() {
        return paramRules;
    }

    public void setParamRules(String paramRules) {
        this.paramRules = paramRules;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}

