package com.velrazo.project.interfaces;

public interface IProMasaChoose {
    void chooseMassage(String command, String ProType);
    //参数一  主板下的命令
    //参数二  要切换的按摩程序代号
}
