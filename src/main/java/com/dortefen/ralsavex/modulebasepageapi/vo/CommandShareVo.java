package com.dortefen.ralsavex.modulebasepageapi.vo;

/** A command (share code text) shared into a WeChat chat. */
public class CommandShareVo {

    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
