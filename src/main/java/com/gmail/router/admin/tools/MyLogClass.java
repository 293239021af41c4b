/*
 * Offers a static log hook taking a component name and message; its body does nothing with either.
 */
package com.gmail.router.admin.tools;

public class MyLogClass {

    public static void log(String componentName,String message){
    }

}
