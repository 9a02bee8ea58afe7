/*
 * Holds a user id and a phone flag, and answers two yes/no checks from them.
 */
package cn.evnomex.yuepai.bean

data class UserIDBean(var userId:String,var noPhone:String){
    /*
    * 返回true没有绑定手机号
    * */
    fun noBindhone():Boolean{
        return noPhone=="1"
    }

    /**
     * 返回true没有注册用户
     * */
    fun userIdNoExist():Boolean{
        return userId.length==0
    }
}
