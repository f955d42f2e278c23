package com.lanrerix.shop5_sm8834;

public final class R {

    public static final class drawable {
        public static final int emoji_1f425=0x7f0202b9;

        public static final int emoji_1f426=0x7f0202ba;

        public static final int emoji_1f427=0x7f0202bb;

        public static final int emoji_1f428=0x7f0202bc;

        public static final int emoji_1f429=0x7f0202bd;

        public static final int emoji_1f42a=0x7f0202be;

        public static final int emoji_1f42b=0x7f0202bf;

        public static final int emoji_1f42c=0x7f0202c0;

        public static final int emoji_1f42d=0x7f0202c1;

        public static final int emoji_1f42e=0x7f0202c2;

        public static final int emoji_1f42f=0x7f0202c3;

        public static final int emoji_1f430=0x7f0202c4;

        public static final int emoji_1f431=0x7f0202c5;

        public static final int emoji_1f432=0x7f0202c6;

        public static final int emoji_1f433=0x7f0202c7;

        public static final int emoji_1f434=0x7f0202c8;

        public static final int emoji_1f435=0x7f0202c9;

        public static final int emoji_1f436=0x7f0202ca;

        public static final int emoji_1f437=0x7f0202cb;

        public static final int emoji_1f438=0x7f0202cc;

        public static final int emoji_1f439=0x7f0202cd;

        public static final int emoji_1f43a=0x7f0202ce;

        public static final int emoji_1f43b=0x7f0202cf;

        public static final int emoji_1f43c=0x7f0202d0;

        public static final int emoji_1f43d=0x7f0202d1;

        public static final int emoji_1f43e=0x7f0202d2;

        public static final int emoji_1f440=0x7f0202d3;

        public static final int emoji_1f442=0x7f0202d4;

        public static final int emoji_1f443=0x7f0202d5;

        public static final int emoji_1f444=0x7f0202d6;

        public static final int emoji_1f445=0x7f0202d7;

        public static final int emoji_1f446=0x7f0202d8;

        public static final int emoji_1f447=0x7f0202d9;

        public static final int emoji_1f448=0x7f0202da;

        public static final int emoji_1f449=0x7f0202db;

        public static final int emoji_1f44a=0x7f0202dc;

        public static final int emoji_1f44b=0x7f0202dd;

        public static final int emoji_1f44c=0x7f0202de;

        public static final int emoji_1f44d=0x7f0202df;

        public static final int emoji_1f44e=0x7f0202e0;

        public static final int emoji_1f44f=0x7f0202e1;

        public static final int emoji_1f450=0x7f0202e2;

        public static final int emoji_1f451=0x7f0202e3;

        public static final int emoji_1f452=0x7f0202e4;

        public static final int emoji_1f453=0x7f0202e5;

        public static final int emoji_1f454=0x7f0202e6;

        public static final int emoji_1f455=0x7f0202e7;

        public static final int emoji_1f456=0x7f0202e8;

        public static final int emoji_1f457=0x7f0202e9;

        public static final int emoji_1f458=0x7f0202ea;

        public static final int emoji_1f459=0x7f0202eb;

        public static final int emoji_1f45a=0x7f0202ec;

        public static final int emoji_1f45b=0x7f0202ed;

        public static final int emoji_1f45c=0x7f0202ee;

        public static final int emoji_1f45d=0x7f0202ef;

        public static final int emoji_1f45e=0x7f0202f0;

        public static final int emoji_1f45f=0x7f0202f1;

        public static final int emoji_1f460=0x7f0202f2;

        public static final int emoji_1f461=0x7f0202f3;

        public static final int emoji_1f462=0x7f0202f4;

        public static final int emoji_1f463=0x7f0202f5;

        public static final int emoji_1f464=0x7f0202f6;

        public static final int emoji_1f465=0x7f0202f7;

        public static final int emoji_1f466=0x7f0202f8;

        public static final int emoji_1f467=0x7f0202f9;

        public static final int emoji_1f468=0x7f0202fa;

        public static final int emoji_1f469=0x7f0202fb;

        public static final int emoji_1f46a=0x7f0202fc;

        public static final int emoji_1f46b=0x7f0202fd;

        public static final int emoji_1f46c=0x7f0202fe;

        public static final int emoji_1f46d=0x7f0202ff;

        public static final int emoji_1f46e=0x7f020300;

        public static final int emoji_1f46f=0x7f020301;

        public static final int emoji_1f470=0x7f020302;

        public static final int emoji_1f471=0x7f020303;

        public static final int emoji_1f472=0x7f020304;

        public static final int emoji_1f473=0x7f020305;

        public static final int emoji_1f474=0x7f020306;

        public static final int emoji_1f475=0x7f020307;

        public static final int emoji_1f476=0x7f020308;

        public static final int emoji_1f477=0x7f020309;

        public static final int emoji_1f478=0x7f02030a;

        public static final int emoji_1f479=0x7f02030b;

        public static final int emoji_1f47a=0x7f02030c;

        public static final int emoji_1f47b=0x7f02030d;

        public static final int emoji_1f47c=0x7f02030e;

        public static final int emoji_1f47d=0x7f02030f;

        public static final int emoji_1f47e=0x7f020310;

        public static final int emoji_1f47f=0x7f020311;

        public static final int emoji_1f480=0x7f020312;

        public static final int emoji_1f481=0x7f020313;

        public static final int emoji_1f482=0x7f020314;

        public static final int emoji_1f483=0x7f020315;

        public static final int emoji_1f484=0x7f020316;

        public static final int emoji_1f485=0x7f020317;

        public static final int emoji_1f486=0x7f020318;

        public static final int emoji_1f487=0x7f020319;

        public static final int emoji_1f488=0x7f02031a;

        public static final int emoji_1f489=0x7f02031b;

        public static final int emoji_1f48a=0x7f02031c;

        public static final int emoji_1f48b=0x7f02031d;

        public static final int emoji_1f48c=0x7f02031e;

        public static final int emoji_1f48d=0x7f02031f;

        public static final int emoji_1f48e=0x7f020320;

        public static final int emoji_1f48f=0x7f020321;

        public static final int emoji_1f490=0x7f020322;

        public static final int emoji_1f491=0x7f020323;

        public static final int emoji_1f492=0x7f020324;

        public static final int emoji_1f493=0x7f020325;

        public static final int emoji_1f494=0x7f020326;

        public static final int emoji_1f495=0x7f020327;

        public static final int emoji_1f496=0x7f020328;

        public static final int emoji_1f497=0x7f020329;

        public static final int emoji_1f498=0x7f02032a;

        public static final int emoji_1f499=0x7f02032b;

        public static final int emoji_1f49a=0x7f02032c;

        public static final int emoji_1f49b=0x7f02032d;

        public static final int emoji_1f49c=0x7f02032e;

        public static final int emoji_1f49d=0x7f02032f;

        public static final int emoji_1f49e=0x7f020330;

        public static final int emoji_1f49f=0x7f020331;

        public static final int emoji_1f4a0=0x7f020332;

        public static final int emoji_1f4a1=0x7f020333;

        public static final int emoji_1f4a2=0x7f020334;

        public static final int emoji_1f4a3=0x7f020335;

        public static final int emoji_1f4a4=0x7f020336;

        public static final int emoji_1f4a5=0x7f020337;

        public static final int emoji_1f4a6=0x7f020338;

        public static final int emoji_1f4a7=0x7f020339;

        public static final int emoji_1f4a8=0x7f02033a;

        public static final int emoji_1f4a9=0x7f02033b;

        public static final int emoji_1f4aa=0x7f02033c;

        public static final int emoji_1f4ab=0x7f02033d;

        public static final int emoji_1f4ac=0x7f02033e;

        public static final int emoji_1f4ad=0x7f02033f;

        public static final int emoji_1f4ae=0x7f020340;

        public static final int emoji_1f4af=0x7f020341;

        public static final int emoji_1f4b0=0x7f020342;

        public static final int emoji_1f4b1=0x7f020343;

        public static final int emoji_1f4b2=0x7f020344;

        public static final int emoji_1f4b3=0x7f020345;

        public static final int emoji_1f4b4=0x7f020346;

        public static final int emoji_1f4b5=0x7f020347;

        public static final int emoji_1f4b6=0x7f020348;

        public static final int emoji_1f4b7=0x7f020349;

        public static final int emoji_1f4b8=0x7f02034a;

        public static final int emoji_1f4b9=0x7f02034b;

        public static final int emoji_1f4ba=0x7f02034c;

        public static final int emoji_1f4bb=0x7f02034d;

        public static final int emoji_1f4bc=0x7f02034e;

        public static final int emoji_1f4bd=0x7f02034f;

        public static final int emoji_1f4be=0x7f020350;

        public static final int emoji_1f4bf=0x7f020351;

        public static final int emoji_1f4c0=0x7f020352;

        public static final int emoji_1f4c1=0x7f020353;

        public static final int emoji_1f4c2=0x7f020354;

        public static final int emoji_1f4c3=0x7f020355;

        public static final int emoji_1f4c4=0x7f020356;

        public static final int emoji_1f4c5=0x7f020357;

        public static final int emoji_1f4c6=0x7f020358;

        public static final int emoji_1f4c7=0x7f020359;

        public static final int emoji_1f4c8=0x7f02035a;

        public static final int emoji_1f4c9=0x7f02035b;

        public static final int emoji_1f4ca=0x7f02035c;

        public static final int emoji_1f4cb=0x7f02035d;

        public static final int emoji_1f4cc=0x7f02035e;

        public static final int emoji_1f4cd=0x7f02035f;

        public static final int emoji_1f4ce=0x7f020360;

        public static final int emoji_1f4cf=0x7f020361;

        public static final int emoji_1f4d0=0x7f020362;

        public static final int emoji_1f4d1=0x7f020363;

        public static final int emoji_1f4d2=0x7f020364;

        public static final int emoji_1f4d3=0x7f020365;

        public static final int emoji_1f4d4=0x7f020366;

        public static final int emoji_1f4d5=0x7f020367;

        public static final int emoji_1f4d6=0x7f020368;

        public static final int emoji_1f4d7=0x7f020369;

        public static final int emoji_1f4d8=0x7f02036a;

        public static final int emoji_1f4d9=0x7f02036b;

        public static final int emoji_1f4da=0x7f02036c;

        public static final int emoji_1f4db=0x7f02036d;

        public static final int emoji_1f4dc=0x7f02036e;

        public static final int emoji_1f4dd=0x7f02036f;

        public static final int emoji_1f4de=0x7f020370;

        public static final int emoji_1f4df=0x7f020371;

        public static final int emoji_1f4e0=0x7f020372;

        public static final int emoji_1f4e1=0x7f020373;

        public static final int emoji_1f4e2=0x7f020374;

        public static final int emoji_1f4e3=0x7f020375;

        public static final int emoji_1f4e4=0x7f020376;

        public static final int emoji_1f4e5=0x7f020377;

        public static final int emoji_1f4e6=0x7f020378;

        public static final int emoji_1f4e7=0x7f020379;

        public static final int emoji_1f4e8=0x7f02037a;

        public static final int emoji_1f4e9=0x7f02037b;

        public static final int emoji_1f4ea=0x7f02037c;

        public static final int emoji_1f4eb=0x7f02037d;

        public static final int emoji_1f4ec=0x7f02037e;

        public static final int emoji_1f4ed=0x7f02037f;

        public static final int emoji_1f4ee=0x7f020380;

        public static final int emoji_1f4ef=0x7f020381;

        public static final int emoji_1f4f0=0x7f020382;

        public static final int emoji_1f4f1=0x7f020383;

        public static final int emoji_1f4f2=0x7f020384;

        public static final int emoji_1f4f3=0x7f020385;

        public static final int emoji_1f4f4=0x7f020386;

        public static final int emoji_1f4f5=0x7f020387;

        public static final int emoji_1f4f6=0x7f020388;

        public static final int emoji_1f4f7=0x7f020389;

        public static final int emoji_1f4f9=0x7f02038a;

        public static final int emoji_1f4fa=0x7f02038b;

        public static final int emoji_1f4fb=0x7f02038c;

        public static final int emoji_1f4fc=0x7f02038d;

        public static final int emoji_1f500=0x7f02038e;

        public static final int emoji_1f501=0x7f02038f;

        public static final int emoji_1f502=0x7f020390;

        public static final int emoji_1f503=0x7f020391;

        public static final int emoji_1f504=0x7f020392;

        public static final int emoji_1f505=0x7f020393;

        public static final int emoji_1f506=0x7f020394;

        public static final int emoji_1f507=0x7f020395;

        public static final int emoji_1f508=0x7f020396;

        public static final int emoji_1f509=0x7f020397;

        public static final int emoji_1f50a=0x7f020398;

        public static final int emoji_1f50b=0x7f020399;

        public static final int emoji_1f50c=0x7f02039a;

        public static final int emoji_1f50d=0x7f02039b;

        public static final int emoji_1f50e=0x7f02039c;

        public static final int emoji_1f50f=0x7f02039d;

        public static final int emoji_1f510=0x7f02039e;

        public static final int emoji_1f511=0x7f02039f;

        public static final int emoji_1f512=0x7f0203a0;

        public static final int emoji_1f513=0x7f0203a1;

        public static final int emoji_1f514=0x7f0203a2;

        public static final int emoji_1f515=0x7f0203a3;

        public static final int emoji_1f516=0x7f0203a4;

        public static final int emoji_1f517=0x7f0203a5;

        public static final int emoji_1f518=0x7f0203a6;

        public static final int emoji_1f519=0x7f0203a7;

        public static final int emoji_1f51a=0x7f0203a8;

        public static final int emoji_1f51b=0x7f0203a9;

        public static final int emoji_1f51c=0x7f0203aa;

        public static final int emoji_1f51d=0x7f0203ab;

        public static final int emoji_1f51e=0x7f0203ac;

        public static final int emoji_1f51f=0x7f0203ad;

        public static final int emoji_1f520=0x7f0203ae;

        public static final int emoji_1f521=0x7f0203af;

        public static final int emoji_1f522=0x7f0203b0;

        public static final int emoji_1f523=0x7f0203b1;

        public static final int emoji_1f524=0x7f0203b2;

        public static final int emoji_1f525=0x7f0203b3;

        public static final int emoji_1f526=0x7f0203b4;

        public static final int emoji_1f527=0x7f0203b5;

        public static final int emoji_1f528=0x7f0203b6;

        public static final int emoji_1f529=0x7f0203b7;

        public static final int emoji_1f52a=0x7f0203b8;

        public static final int emoji_1f52b=0x7f0203b9;

        public static final int emoji_1f52c=0x7f0203ba;

        public static final int emoji_1f52d=0x7f0203bb;

        public static final int emoji_1f52e=0x7f0203bc;

        public static final int emoji_1f52f=0x7f0203bd;

        public static final int emoji_1f530=0x7f0203be;

        public static final int emoji_1f531=0x7f0203bf;

        public static final int emoji_1f532=0x7f0203c0;

        public static final int emoji_1f533=0x7f0203c1;

        public static final int emoji_1f534=0x7f0203c2;

        public static final int emoji_1f535=0x7f0203c3;

        public static final int emoji_1f536=0x7f0203c4;

        public static final int emoji_1f537=0x7f0203c5;

        public static final int emoji_1f538=0x7f0203c6;

        public static final int emoji_1f539=0x7f0203c7;

        public static final int emoji_1f53a=0x7f0203c8;

        public static final int emoji_1f53b=0x7f0203c9;

        public static final int emoji_1f53c=0x7f0203ca;

        public static final int emoji_1f53d=0x7f0203cb;

        public static final int emoji_1f550=0x7f0203cc;

        public static final int emoji_1f551=0x7f0203cd;

        public static final int emoji_1f552=0x7f0203ce;

        public static final int emoji_1f553=0x7f0203cf;

        public static final int emoji_1f554=0x7f0203d0;

        public static final int emoji_1f555=0x7f0203d1;

        public static final int emoji_1f556=0x7f0203d2;

        public static final int emoji_1f557=0x7f0203d3;

        public static final int emoji_1f558=0x7f0203d4;

        public static final int emoji_1f559=0x7f0203d5;

        public static final int emoji_1f55a=0x7f0203d6;

        public static final int emoji_1f55b=0x7f0203d7;

        public static final int emoji_1f55c=0x7f0203d8;

        public static final int emoji_1f55d=0x7f0203d9;

        public static final int emoji_1f55e=0x7f0203da;

        public static final int emoji_1f55f=0x7f0203db;

        public static final int emoji_1f560=0x7f0203dc;

        public static final int emoji_1f561=0x7f0203dd;

        public static final int emoji_1f562=0x7f0203de;

        public static final int emoji_1f563=0x7f0203df;

        public static final int emoji_1f564=0x7f0203e0;

        public static final int emoji_1f565=0x7f0203e1;

        public static final int emoji_1f566=0x7f0203e2;

        public static final int emoji_1f567=0x7f0203e3;

        public static final int emoji_1f5fb=0x7f0203e4;

        public static final int emoji_1f5fc=0x7f0203e5;

        public static final int emoji_1f5fd=0x7f0203e6;

        public static final int emoji_1f5fe=0x7f0203e7;

        public static final int emoji_1f5ff=0x7f0203e8;

        public static final int emoji_1f600=0x7f0203e9;

        public static final int emoji_1f601=0x7f0203ea;

        public static final int emoji_1f602=0x7f0203eb;

        public static final int emoji_1f603=0x7f0203ec;

        public static final int emoji_1f604=0x7f0203ed;

        public static final int emoji_1f605=0x7f0203ee;

        public static final int emoji_1f606=0x7f0203ef;

        public static final int emoji_1f607=0x7f0203f0;

        public static final int emoji_1f608=0x7f0203f1;

        public static final int emoji_1f609=0x7f0203f2;

        public static final int emoji_1f60a=0x7f0203f3;

        public static final int emoji_1f60b=0x7f0203f4;

        public static final int emoji_1f60c=0x7f0203f5;

        public static final int emoji_1f60d=0x7f0203f6;

        public static final int emoji_1f60e=0x7f0203f7;

        public static final int emoji_1f60f=0x7f0203f8;

        public static final int emoji_1f610=0x7f0203f9;

        public static final int emoji_1f611=0x7f0203fa;

        public static final int emoji_1f612=0x7f0203fb;

        public static final int emoji_1f613=0x7f0203fc;

        public static final int emoji_1f614=0x7f0203fd;

        public static final int emoji_1f615=0x7f0203fe;

        public static final int emoji_1f616=0x7f0203ff;

        public static final int emoji_1f617=0x7f020400;

        public static final int emoji_1f618=0x7f020401;

        public static final int emoji_1f619=0x7f020402;

        public static final int emoji_1f61a=0x7f020403;

        public static final int emoji_1f61b=0x7f020404;

        public static final int emoji_1f61c=0x7f020405;

        public static final int emoji_1f61d=0x7f020406;

        public static final int emoji_1f61e=0x7f020407;

        public static final int emoji_1f61f=0x7f020408;

        public static final int emoji_1f620=0x7f020409;

        public static final int emoji_1f621=0x7f02040a;

        public static final int emoji_1f622=0x7f02040b;

        public static final int emoji_1f623=0x7f02040c;

        public static final int emoji_1f624=0x7f02040d;

        public static final int emoji_1f625=0x7f02040e;

        public static final int emoji_1f626=0x7f02040f;

        public static final int emoji_1f627=0x7f020410;

        public static final int emoji_1f628=0x7f020411;

        public static final int emoji_1f629=0x7f020412;

        public static final int emoji_1f62a=0x7f020413;

        public static final int emoji_1f62b=0x7f020414;

        public static final int emoji_1f62c=0x7f020415;

        public static final int emoji_1f62d=0x7f020416;

        public static final int emoji_1f62e=0x7f020417;

        public static final int emoji_1f62f=0x7f020418;

        public static final int emoji_1f630=0x7f020419;

        public static final int emoji_1f631=0x7f02041a;

        public static final int emoji_1f632=0x7f02041b;

        public static final int emoji_1f633=0x7f02041c;

        public static final int emoji_1f634=0x7f02041d;

        public static final int emoji_1f635=0x7f02041e;

        public static final int emoji_1f636=0x7f02041f;

        public static final int emoji_1f637=0x7f020420;

        public static final int emoji_1f638=0x7f020421;

        public static final int emoji_1f639=0x7f020422;

        public static final int emoji_1f63a=0x7f020423;

        public static final int emoji_1f63b=0x7f020424;

        public static final int emoji_1f63c=0x7f020425;

        public static final int emoji_1f63d=0x7f020426;

        public static final int emoji_1f63e=0x7f020427;

        public static final int emoji_1f63f=0x7f020428;

        public static final int emoji_1f640=0x7f020429;

        public static final int emoji_1f645=0x7f02042a;

        public static final int emoji_1f646=0x7f02042b;

        public static final int emoji_1f647=0x7f02042c;

        public static final int emoji_1f648=0x7f02042d;

        public static final int emoji_1f649=0x7f02042e;

        public static final int emoji_1f64a=0x7f02042f;

        public static final int emoji_1f64b=0x7f020430;

        public static final int emoji_1f64c=0x7f020431;

        public static final int emoji_1f64d=0x7f020432;

        public static final int emoji_1f64e=0x7f020433;

        public static final int emoji_1f64f=0x7f020434;

        public static final int emoji_1f680=0x7f020435;

        public static final int emoji_1f681=0x7f020436;

        public static final int emoji_1f682=0x7f020437;

        public static final int emoji_1f683=0x7f020438;

        public static final int emoji_1f684=0x7f020439;

        public static final int emoji_1f685=0x7f02043a;

        public static final int emoji_1f686=0x7f02043b;

        public static final int emoji_1f687=0x7f02043c;

        public static final int emoji_1f688=0x7f02043d;

        public static final int emoji_1f689=0x7f02043e;

        public static final int emoji_1f68a=0x7f02043f;

        public static final int emoji_1f68b=0x7f020440;

        public static final int emoji_1f68c=0x7f020441;

        public static final int emoji_1f68d=0x7f020442;

        public static final int emoji_1f68e=0x7f020443;

        public static final int emoji_1f68f=0x7f020444;

        public static final int emoji_1f690=0x7f020445;

        public static final int emoji_1f691=0x7f020446;

        public static final int emoji_1f692=0x7f020447;

        public static final int emoji_1f693=0x7f020448;

        public static final int emoji_1f694=0x7f020449;

        public static final int emoji_1f695=0x7f02044a;

        public static final int emoji_1f696=0x7f02044b;

        public static final int emoji_1f697=0x7f02044c;

        public static final int emoji_1f698=0x7f02044d;

        public static final int emoji_1f699=0x7f02044e;

        public static final int emoji_1f69a=0x7f02044f;

        public static final int emoji_1f69b=0x7f020450;

        public static final int emoji_1f69c=0x7f020451;

        public static final int emoji_1f69d=0x7f020452;

        public static final int emoji_1f69e=0x7f020453;

        public static final int emoji_1f69f=0x7f020454;

        public static final int emoji_1f6a0=0x7f020455;

        public static final int emoji_1f6a1=0x7f020456;

        public static final int emoji_1f6a2=0x7f020457;

        public static final int emoji_1f6a3=0x7f020458;

        public static final int emoji_1f6a4=0x7f020459;

        public static final int emoji_1f6a5=0x7f02045a;

        public static final int emoji_1f6a6=0x7f02045b;

        public static final int emoji_1f6a7=0x7f02045c;

        public static final int emoji_1f6a8=0x7f02045d;

        public static final int emoji_1f6a9=0x7f02045e;

        public static final int emoji_1f6aa=0x7f02045f;

        public static final int emoji_1f6ab=0x7f020460;

        public static final int emoji_1f6ac=0x7f020461;

        public static final int emoji_1f6ad=0x7f020462;

        public static final int emoji_1f6ae=0x7f020463;

        public static final int emoji_1f6af=0x7f020464;

        public static final int emoji_1f6b0=0x7f020465;

        public static final int emoji_1f6b1=0x7f020466;

        public static final int emoji_1f6b2=0x7f020467;

        public static final int emoji_1f6b3=0x7f020468;

        public static final int emoji_1f6b4=0x7f020469;

        public static final int emoji_1f6b5=0x7f02046a;

        public static final int emoji_1f6b6=0x7f02046b;

        public static final int emoji_1f6b7=0x7f02046c;

        public static final int emoji_1f6b8=0x7f02046d;

        public static final int emoji_1f6b9=0x7f02046e;

        public static final int emoji_1f6ba=0x7f02046f;

    }
}
